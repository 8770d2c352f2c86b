package com.pritania.util;

import android.app.Activity;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;

/**
 * Answer of ScoreModel.addHitRecord on the tenth critical reward of a 30-video cycle. The hit
 * record is stored, so later tenth rewards show the loop dialog instead, and the hot-skin prize
 * dialog opens with the coins of this reward.
 */
class DoubleKillHitRecordCallback implements CommonCallBack<GetHitBean> {
    final DoubleKillRewardCallback outer;
    final Activity activity;
    final ScoreBean scoreBean;

    DoubleKillHitRecordCallback(DoubleKillRewardCallback outer, Activity activity, ScoreBean scoreBean) {
        this.outer = outer;
        this.activity = activity;
        this.scoreBean = scoreBean;
    }

    @Override
    public void onCallBack(GetHitBean getHitBean) {
        ScoreManager.getInstance().saveHitRecordBean(activity, getHitBean);
        DialogUtil.showCriticalPrizeNewDialog(activity, getHitBean, scoreBean, product -> {
            // Same choice of exchange screen as the 30th-reward prize listeners.
            if (Constant.IS_SKIN) {
                SkinExchangeInfoActivity.start(activity, 5, product, false, "");
            } else {
                EntityExchangeInfoActivity.start(activity, 5, product, false, "");
            }
        });
    }

    /**
     * Without a hit record nothing is stored, so the next tenth reward asks again.
     */
    @Override
    public void onError() {

    }
}

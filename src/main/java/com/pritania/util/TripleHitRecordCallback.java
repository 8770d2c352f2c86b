package com.pritania.util;

import com.pritania.BaseActivity;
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
class TripleHitRecordCallback implements CommonCallBack<GetHitBean> {
    final TripleRewardCallback outer;
    final BaseActivity activity;
    final ScoreBean scoreBean;

    TripleHitRecordCallback(TripleRewardCallback outer, BaseActivity activity, ScoreBean scoreBean) {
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

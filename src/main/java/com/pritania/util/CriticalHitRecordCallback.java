package com.pritania.util;

import android.app.Activity;

import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.GetHitBean;
import com.pritania.plugs.CommonCallBack;

/**
 * Answer of ScoreModel.addHitRecord for the older critical loop. The hit record is stored and the
 * hot-skin prize dialog opens; this path has no score bean to show.
 */
class CriticalHitRecordCallback implements CommonCallBack<GetHitBean> {
    final CriticalRewardCallback outer;
    final Activity activity;

    CriticalHitRecordCallback(CriticalRewardCallback outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onCallBack(GetHitBean getHitBean) {
        ScoreManager.getInstance().saveHitRecordBean(activity, getHitBean);
        DialogUtil.showCriticalPrizeDialog(activity, getHitBean, product -> {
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

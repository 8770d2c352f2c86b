/*
 * Handles a rewarded ad on MainActivity in one of two ways, chosen by the current score. Below
 * 8500 it adds a random score and offers a double-kill dialog wired to ScoreChangeListener. From
 * 8500 up it grants activity points through ActiveModel instead, fewer the higher the stored
 * activity.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.core.main.MainActivity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.entity.SwRewardBean;

class ScoreRewardCallback extends RewardVideoAdCallBackImpls {
    final MainActivity activity;

    ScoreRewardCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        if (ScoreManager.getInstance().getScore() < 8500) {
            double score = ScoreManager.getInstance().addRandomScore(activity);
            ScoreModel.getInstance()
                    .addScore(activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                        DialogUtil.showDoubleKillDialog(activity.getSupportFragmentManager(), scoreBean.getRewardScore(), false, new ScoreChangeListener(this, activity, scoreBean));
                    });
        } else {
            int active = SpActive.getActive();
            int count = 10;
            // Higher stored activity gives fewer points: 120 falls into the >= 100 branch and gets
            // 4, while anything below 10 keeps the default of 10.
            if (active >= 150) {
                count = 3;
            } else if (active >= 100) {
                count = 4;
            } else if (active >= 50) {
                count = 5;
            } else if (active >= 10) {
                count = 8;
            }
            // The copy is needed because a lambda can only capture effectively final locals, and
            // count is reassigned above.
            final int finalCount = count;
            ActiveModel.getInstance()
                    .addActiveCheckLogin(activity, ActiveModel.TYPE_ACTIVE_DETAINMENT, count, true, activeBean -> {
                        DialogUtil.showActiveLoopDialog(activity, finalCount, true);
                    });
        }

    }
}

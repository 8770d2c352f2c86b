/*
 * Handles a rewarded ad in the double-kill loop. It doubles the reward score held by the outer
 * DoubleKillLoopCallback, sends it through a new ScoreModel instance and shows the loop dialog
 * with the returned amount.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class DoubleKillLoopRewardCallback extends RewardVideoAdCallBackImpls {
    final DoubleKillLoopCallback outer;

    DoubleKillLoopRewardCallback(DoubleKillLoopCallback doubleKillLoopCallback) {
        outer = doubleKillLoopCallback;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        ScoreManager.getInstance().addTimes(outer.activity);
        double score;
        // The counter is raised first, so each tenth view adds a triple bonus on top of the
        // doubling. A reward of 50 becomes 300 at counts 10, 20 and so on, and 100 otherwise.
        if (ScoreManager.getInstance().getTimes(outer.activity) > 0 && ScoreManager.getInstance().getTimes(outer.activity) % 10 == 0) {
            score = outer.scoreBean.getRewardScore() * 2 * 3;
        } else {
            score = outer.scoreBean.getRewardScore() * 2;
        }
        new ScoreModel().addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, outer.isWall, scoreBean -> DialogUtil.showLoopDialog(outer.activity, outer.activity.getSupportFragmentManager(), scoreBean.getRewardScore(), outer.isWall));
    }
}

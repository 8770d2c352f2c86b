package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class DoubleKillAdCallback extends RewardVideoAdCallBackImpls {

    final DoubleKillDialogCallback outer;

    DoubleKillAdCallback(DoubleKillDialogCallback outer) {
        this.outer = outer;
    }

    /**
     * Errors, completion and clicks are ignored. Only a granted reward adds score.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onAdComplete() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onReward(SwRewardBean swRewardBean) {
        ScoreManager.getInstance().addTimes(outer.activity);
        double score;
        // addTimes runs first, so counts 10, 20 and so on pay six times the base. A base of 5
        // gives 30.0, while other counts give 10.0.
        if (ScoreManager.getInstance().getTimes(outer.activity) > 0 && ScoreManager.getInstance().getTimes(outer.activity) % 10 == 0) {
            score = outer.scoreBean.getRewardScore() * 2.0 * 3.0;
        } else {
            score = outer.scoreBean.getRewardScore() * 2.0;
        }
        ScoreModel scoreModel = new ScoreModel();
        scoreModel.addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, new ScoreModel.AddScoreListener() {
            @Override
            public void onCall(ScoreBean scoreBean) {
                DialogUtil.showLoopDialog(outer.activity, outer.activity.getSupportFragmentManager(), scoreBean.getRewardScore(), outer.isWall);
            }
        });
    }
}

/*
 * Grants a random score on a rewarded video like the critical flow, but keyed to ScoreManager's
 * times counter, and always follows the recorded score with the double-kill dialog, whose
 * DoubleKillLoopCallback continues the loop. Error, completion and click events are ignored.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class TimesRandomScoreRewardCallback extends RewardVideoAdCallBackImpls {

    final TimesRewardCallback outer;

    TimesRandomScoreRewardCallback(TimesRewardCallback outer) {
        this.outer = outer;
    }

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
        double randomScore = ScoreManager.getInstance().addRandomScore(outer.activity);
        double score;
        // Same tripling rule: a counter of 9 gives (9 + 1) % 10 == 0 and triples the score.
        if (ScoreManager.getInstance().getTimes(outer.activity) > 0 && ((ScoreManager.getInstance().getTimes(outer.activity) + 1) % 10 == 0)) {
            score = randomScore * 3;
        } else {
            score = randomScore;
        }
        ScoreModel.getInstance().addScore(outer.activity, outer.integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, new ScoreModel.AddScoreListener() {
            @Override
            public void onCall(ScoreBean scoreBean) {
                ScoreManager.getInstance().addTimes(outer.activity);
                // Remaining views to the next multiple of 10, read after addTimes: a remainder of
                // 3 shows 10 - 3 = 7, and a remainder of 0 shows 10. The hint stays empty when
                // Constant.IS_SKIN is set.
                long times = ScoreManager.getInstance().getTimes(outer.activity) % 10;
                String hint = "";
                if (!Constant.IS_SKIN) {
                    hint = String.format("再观看%d次将获得<font color=\"#FF6758\">“超暴击”</font>金币", 10 - times);
                }
                DialogUtil.showDoubleKillDialog(outer.activity.getSupportFragmentManager(), scoreBean.getRewardScore(), hint, new DoubleKillLoopCallback(TimesRandomScoreRewardCallback.this, outer.activity, scoreBean, outer.isWall));
            }
        });
    }
}

/*
 * Handles a finished rewarded video by granting a random score through ScoreModel and then opening
 * the next dialog, chosen from the critical-times counter that ScoreManager keeps for the
 * activity. The counter is raised only inside the addScore listener, after the score is recorded,
 * so the tripling test reads it before that step and the dialog choice reads it after. The
 * activity, activity id and wall flag all come from the SkinScoreRewardListener.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class RandomScoreRewardCallback extends RewardVideoAdCallBackImpls {

    final SkinScoreRewardListener outer;

    RandomScoreRewardCallback(SkinScoreRewardListener outer) {
        this.outer = outer;
    }

    @Override
    public void onReward(SwRewardBean swRewardBean) {
        double randomScore = ScoreManager.getInstance().addRandomScore(outer.activity);
        // Triples the score when the next increment reaches a multiple of 10: a counter of 19
        // gives (19 + 1) % 10 == 0, so three times the random score is sent.
        if (ScoreManager.getInstance().getCriticalTimes(outer.activity) > 0 && ((ScoreManager.getInstance().getCriticalTimes(outer.activity) + 1) % 10 == 0)) {
            ScoreModel.getInstance().addScore(outer.activity, outer.integralActivityId, String.valueOf(randomScore * 3), ScoreModel.TYPE_SCORE_9, new ScoreModel.AddScoreListener() {
                @Override
                public void onCall(ScoreBean scoreBean) {
                    ScoreManager.getInstance().addCriticalTimes(outer.activity);
                    // Splits on the counter read after addCriticalTimes: remainder 10 within each
                    // cycle of 30 fetches a hit record unless one is already cached, remainder 20
                    // shows the loop dialog, and remainder 0 fetches a high-priced product for
                    // ActivePrizeCallback.
                    if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 10) {
                        if (ScoreManager.getInstance().getHitRecordBean(outer.activity) == null) {
                            ScoreModel.getInstance().addHitRecord(outer.activity, outer.integralActivityId, new HitRecordCallback(RandomScoreRewardCallback.this, outer.activity, scoreBean));
                        } else {
                            DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 20) {
                        DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                    } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 0) {
                        RankingModel.getInstance().getHighPriceProduct(outer.integralActivityId, new ActivePrizeCallback(RandomScoreRewardCallback.this, outer.activity, scoreBean));
                    }
                }
            });
        } else {
            // Untripled rewards always go on to the double-kill dialog, with DoubleKillCallback
            // handling what follows.
            ScoreModel.getInstance().addScore(outer.activity, outer.integralActivityId, String.valueOf(randomScore), ScoreModel.TYPE_SCORE_9, new ScoreModel.AddScoreListener() {
                @Override
                public void onCall(ScoreBean scoreBean) {
                    ScoreManager.getInstance().addCriticalTimes(outer.activity);
                    DialogUtil.showDoubleKillCriticalNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续翻倍", new DoubleKillCallback(RandomScoreRewardCallback.this, outer.activity, scoreBean, outer.isWall, outer.integralActivityId));
                }
            });
        }
    }
}

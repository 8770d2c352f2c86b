/*
 * Handles a rewarded ad by adding a random score for the given activity id, then raising the
 * shared critical counter inside the score callback. On the view that brings the counter to a
 * multiple of 10, the score is tripled. In that case the counter's place in a cycle of 30 decides
 * between a hit record, the loop dialog or a high-price prize. Otherwise the plain score goes to
 * the double-kill critical dialog, with a DoubleKillCallback for doubling.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class TripleRewardCallback extends RewardVideoAdCallBackImpls {
    final BaseActivity activity;
    final String integralActivityId;
    final boolean isWall;

    TripleRewardCallback(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        double score = ScoreManager.getInstance().addRandomScore(activity);
        // This looks one step ahead because the counter rises only inside the callback. At 29, (29
        // + 1) % 10 == 0 holds, and the increment then makes 30, which fetches the prize.
        boolean isTenthReward = ScoreManager.getInstance().getCriticalTimes(activity) > 0 && (ScoreManager.getInstance().getCriticalTimes(activity) + 1) % 10 == 0;
        if (isTenthReward) {
            ScoreModel.getInstance()
                    .addScore(activity, integralActivityId, String.valueOf(score * 3), ScoreModel.TYPE_SCORE_9, isWall, scoreBean -> {
                        ScoreManager.getInstance().addCriticalTimes(activity);
                        // After the look-ahead, the new count is a multiple of 10, so its
                        // remainder mod 30 is 10, 20 or 0 and no fallback branch is needed. At 10,
                        // a hit record is stored only when none exists yet.
                        if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 10) {
                            if (ScoreManager.getInstance().getHitRecordBean(activity) == null) {
                                //记录命中
                                ScoreModel.getInstance()
                                        .addHitRecord(activity, integralActivityId, new TripleHitRecordCallback(this, activity, scoreBean));
                            } else {
                                DialogUtil.showCriticalLoopNewDialog(activity, scoreBean, integralActivityId, "继续获得", isWall);
                            }
                        } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 20) {
                            DialogUtil.showCriticalLoopNewDialog(activity, scoreBean, integralActivityId, "继续获得", isWall);
                        } else if (ScoreManager.getInstance().getCriticalTimes(activity) % 30 == 0) {
                            //奖品
                            RankingModel.getInstance().getHighPriceProduct(integralActivityId, new TriplePrizeCallback(this, activity, scoreBean));
                        }

                    });
        } else {
            ScoreModel.getInstance()
                    .addScore(activity, integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, isWall, scoreBean -> {
                        // The counter rises here too, so the next tenth-view check sees this plain
                        // reward.
                        ScoreManager.getInstance().addCriticalTimes(activity);
                        DialogUtil.showDoubleKillCriticalNewDialog(activity, scoreBean, integralActivityId, "继续翻倍", new DoubleKillCallback(this, activity, scoreBean, isWall, integralActivityId));
                    });

        }
    }
}

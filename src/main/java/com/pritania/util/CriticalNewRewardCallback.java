/*
 * Handles a finished rewarded video ad. It raises the critical counter, adds a random score and
 * posts it to ScoreModel with the outer listener's wall flag. When the score comes back, it picks
 * the next dialog from the counter's place in a cycle of 30. The outer CriticalLoopNewListener
 * supplies the activity, the activity id and the flag.
 */
package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class CriticalNewRewardCallback extends RewardVideoAdCallBackImpls {
    final CriticalLoopNewListener outer;

    CriticalNewRewardCallback(CriticalLoopNewListener loopListener) {
        outer = loopListener;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        // The counter goes up before the score request, so the checks in the callback already
        // count this reward; the 10th reward gives 10 % 30 == 10.
        ScoreManager.getInstance().addCriticalTimes(outer.activity);
        double score = ScoreManager.getInstance().addRandomScore(outer.activity);
        ScoreModel.getInstance()
                .addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, outer.isWall, scoreBean -> {
                    if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 10) {
                        // At count 10 of each cycle, a hit record is stored only when none exists
                        // yet. Otherwise the ordinary loop dialog is shown, as it is for every
                        // count other than 20 and multiples of 30.
                        if (ScoreManager.getInstance().getHitRecordBean(outer.activity) == null) {
                            //记录命中
                            ScoreModel.getInstance()
                                    .addHitRecord(outer.activity, outer.integralActivityId, new CriticalNewHitRecordCallback(this, outer.activity, scoreBean));
                        } else {
                            DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 20) {
                        DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                    } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 0) {
                        //奖品
                        RankingModel.getInstance().getHighPriceProduct(outer.integralActivityId, new CriticalNewPrizeCallback(this, outer.activity, scoreBean));
                    } else {
                        DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                    }
                });
    }
}

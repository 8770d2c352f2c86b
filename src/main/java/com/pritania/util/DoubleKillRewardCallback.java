package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class DoubleKillRewardCallback extends RewardVideoAdCallBackImpls {
    final DoubleKillCallback outer;

    DoubleKillRewardCallback(DoubleKillCallback doubleKillCallback) {
        outer = doubleKillCallback;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        // Pays twice the reward in the earlier bean, so 12.5 becomes 25.0. This doubling also
        // counts toward the 30-reward cycle.
        ScoreModel.getInstance().addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(outer.scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, outer.isWall, scoreBean1 -> {
            // The counter goes up inside the score callback, so it only moves when that callback
            // runs. The checks below then include this reward. In every block of 30, count 10
            // gives a hit record, count 20 the loop dialog, and each multiple of 30 the prize.
            ScoreManager.getInstance().addCriticalTimes(outer.activity);
            if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 10) {
                // A hit record is added only when none is stored yet.
                if (ScoreManager.getInstance().getHitRecordBean(outer.activity) == null) {
                    //记录命中
                    ScoreModel.getInstance()
                            .addHitRecord(outer.activity, outer.integralActivityId, new DoubleKillHitRecordCallback(this, outer.activity, scoreBean1));
                } else {
                    DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean1, outer.integralActivityId, "继续获得", outer.isWall);
                }
            } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 20) {
                DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean1, outer.integralActivityId, "继续获得", outer.isWall);
            } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 0) {
                //奖品
                RankingModel.getInstance().getHighPriceProduct(outer.integralActivityId, new DoubleKillPrizeCallback(this, outer.activity, scoreBean1));
            } else {
                DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean1, outer.integralActivityId, "继续获得", outer.isWall);
            }
        });
    }
}

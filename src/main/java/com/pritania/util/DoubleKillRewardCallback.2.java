package com.pritania.util;

import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class DoubleKillRewardCallback extends RewardVideoAdCallBackImpls {

    final DoubleKillCallback outer;

    DoubleKillRewardCallback(DoubleKillCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onReward(SwRewardBean swRewardBean) {
        // The reward is doubled and sent as a string. Because the product is a double, a reward
        // score of 15 is sent as "30.0".
        ScoreModel.getInstance().addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(outer.scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, outer.isWall, new ScoreModel.AddScoreListener() {
            @Override
            public void onCall(ScoreBean scoreBean) {
                ScoreManager.getInstance().addCriticalTimes(outer.activity);
                // The counter is incremented before it is read, so each branch sees the new value.
                // In every block of 30, count 10 gives a hit record, count 20 gives the loop
                // dialog, and each multiple of 30 fetches the high-price product.
                if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 10) {
                    // A hit record is requested only when none is stored yet. Otherwise the loop
                    // dialog is shown, as on ordinary counts.
                    if (ScoreManager.getInstance().getHitRecordBean(outer.activity) == null) {
                        ScoreModel.getInstance().addHitRecord(outer.activity, outer.integralActivityId, new DoubleKillHitRecordCallback(DoubleKillRewardCallback.this, outer.activity, scoreBean));
                    } else {
                        DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                    }
                } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 20) {
                    DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 0) {
                    RankingModel.getInstance().getHighPriceProduct(outer.integralActivityId, new DoubleKillHighPriceCallback(DoubleKillRewardCallback.this, outer.activity, scoreBean));
                } else {
                    DialogUtil.showCriticalLoopNewDialog(outer.activity, scoreBean, outer.integralActivityId, "继续获得", outer.isWall);
                }
            }
        });
    }
}

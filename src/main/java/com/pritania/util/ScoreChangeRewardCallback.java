/*
 * After the rewarded ad started by ScoreChangeListener, submits twice the carried ScoreBean's
 * reward score and shows the loop dialog with the amount the server returns.
 */
package com.pritania.util;

import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class ScoreChangeRewardCallback extends RewardVideoAdCallBackImpls {
    final ScoreChangeListener outer;

    ScoreChangeRewardCallback(ScoreChangeListener scoreChangeListener) {
        outer = scoreChangeListener;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        // Multiplying by 2.0 yields a double, so the string has a decimal part: 25 becomes "50.0".
        ScoreModel.getInstance()
                .addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(outer.scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                    DialogUtil.showLoopDialog(outer.activity, scoreBean.getRewardScore(), false);
                });
    }
}

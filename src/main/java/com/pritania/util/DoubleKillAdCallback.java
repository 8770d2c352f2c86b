/*
 * Handles a rewarded ad by adding a random TYPE_SCORE_9 score for the given activity id. Once
 * stored, it advances the times counter and shows the double-kill dialog with a countdown hint and
 * a DoubleKillLoopCallback for the next step.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class DoubleKillAdCallback extends RewardVideoAdCallBackImpls {
    final BaseActivity activity;
    final String integralActivityId;
    final boolean isWall;

    DoubleKillAdCallback(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        double score = ScoreManager.getInstance().addRandomScore(activity);
        // This looks one step ahead because addTimes runs only later, in the callback. With times
        // at 9, (9 + 1) % 10 == 0 and the score is tripled.
        boolean isTenthReward = ScoreManager.getInstance().getTimes(activity) > 0 && (ScoreManager.getInstance().getTimes(activity) + 1) % 10 == 0;
        if (isTenthReward) {
            score = score * 3;
        }
        ScoreModel.getInstance()
                .addScore(activity, integralActivityId, String.valueOf(score), ScoreModel.TYPE_SCORE_9, isWall, scoreBean -> {
                    ScoreManager.getInstance().addTimes(activity);
                    long times = ScoreManager.getInstance().getTimes(activity) % 10;
                    // After the increment, times % 10 is the position in the block, so 10 - times
                    // counts the views left: 13 views give 3, which leaves 7. Skin builds get an
                    // empty hint.
                    String hint = Constant.IS_SKIN ? "" : String.format("再观看%d次将获得<font color=\"#FF6758\">“超暴击”</font>金币", 10 - times);
                    DialogUtil.showDoubleKillDialog(activity.getSupportFragmentManager(), scoreBean.getRewardScore(), hint, new DoubleKillLoopCallback(this, activity, scoreBean, isWall));
                });
    }
}

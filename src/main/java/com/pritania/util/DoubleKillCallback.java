package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.entity.ScoreBean;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * "继续翻倍" after a plain critical reward. Confirming plays another video, and
 * DoubleKillRewardCallback pays twice the amount in scoreBean. The outer is the reward callback
 * that showed the dialog (TripleRewardCallback or RandomScoreRewardCallback).
 */
class DoubleKillCallback implements LoopCriticalNewDialog.Listener {
    final RewardVideoAdCallBackImpls outer;
    final BaseActivity activity;
    final ScoreBean scoreBean;
    final boolean isWall;
    final String integralActivityId;

    DoubleKillCallback(RewardVideoAdCallBackImpls outer, BaseActivity activity, ScoreBean scoreBean, boolean isWall, String integralActivityId) {
        this.outer = outer;
        this.activity = activity;
        this.scoreBean = scoreBean;
        this.isWall = isWall;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new DoubleKillRewardCallback(this));
    }

    /**
     * Declining the doubling gives no reward and opens no further dialog.
     */
    @Override
    public void onCancel() {

    }
}

package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Skin build's "watch a video for coins" tip. Confirming plays a reward video whose reward runs
 * the critical-times chain in RandomScoreRewardCallback.
 */
class SkinScoreRewardListener implements SimpleTipDialog.Listener {
    final BaseActivity activity;
    final String integralActivityId;
    final boolean isWall;

    SkinScoreRewardListener(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new RandomScoreRewardCallback(this));
    }

    /**
     * Closing the tip gives no reward.
     */
    @Override
    public void onCancel() {

    }
}

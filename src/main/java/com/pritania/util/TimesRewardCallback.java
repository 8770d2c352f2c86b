package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.SimpleTipDialog;

/**
 * Non-skin "watch a video for coins" tip. Confirming plays a reward video whose reward counts
 * with the plain times counter, see TimesRandomScoreRewardCallback.
 */
class TimesRewardCallback implements SimpleTipDialog.Listener {
    final BaseActivity activity;
    final String integralActivityId;
    final boolean isWall;

    TimesRewardCallback(BaseActivity activity, String integralActivityId, boolean isWall) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
        this.isWall = isWall;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new TimesRandomScoreRewardCallback(this));
    }

    /**
     * Closing the tip gives no reward.
     */
    @Override
    public void onCancel() {

    }
}

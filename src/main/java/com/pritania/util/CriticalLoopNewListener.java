package com.pritania.util;

import android.app.Activity;

import com.pritania.dialog.LoopCriticalNewDialog;

/**
 * "继续获得" on the new critical loop dialog: each confirm plays another reward video, paid by
 * CriticalNewRewardCallback. isWall comes before the id, as DialogUtil passes them.
 */
class CriticalLoopNewListener implements LoopCriticalNewDialog.Listener {
    final Activity activity;
    final boolean isWall;
    final String integralActivityId;

    CriticalLoopNewListener(Activity activity, boolean isWall, String integralActivityId) {
        this.activity = activity;
        this.isWall = isWall;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new CriticalNewRewardCallback(this));
    }

    /**
     * Closing the dialog ends the loop.
     */
    @Override
    public void onCancel() {

    }
}

package com.pritania.util;

import android.app.Activity;

import com.pritania.dialog.LoopCriticalDialog;

/**
 * "继续获得" on the critical loop dialog: each confirm plays another reward video, paid by
 * CriticalRewardCallback.
 */
class CriticalLoopListener implements LoopCriticalDialog.Listener {
    final Activity activity;
    final String integralActivityId;

    CriticalLoopListener(Activity activity, String integralActivityId) {
        this.activity = activity;
        this.integralActivityId = integralActivityId;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new CriticalRewardCallback(this));
    }

    /**
     * Closing the dialog ends the loop.
     */
    @Override
    public void onCancel() {

    }
}

/*
 * Listens to the score-change tip dialog. Confirming plays a rewarded video ad whose
 * ScoreChangeRewardCallback reads the activity and the ScoreBean stored here, and uses them to
 * submit twice the earlier reward.
 */
package com.pritania.util;

import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

class ScoreChangeListener implements ScoreChangeTipDialog.Listener {
    final ScoreRewardCallback outer;
    final MainActivity activity;
    final ScoreBean scoreBean;

    ScoreChangeListener(ScoreRewardCallback scoreRewardCallback, MainActivity mainActivity, ScoreBean scoreBean) {
        outer = scoreRewardCallback;
        activity = mainActivity;
        this.scoreBean = scoreBean;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new ScoreChangeRewardCallback(this));
    }

    @Override
    public void onCancel() {

    }
}

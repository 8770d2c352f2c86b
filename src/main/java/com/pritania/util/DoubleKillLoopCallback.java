package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * "立即翻倍" after a non-skin coin reward. Confirming plays another video, and
 * DoubleKillLoopRewardCallback pays twice the amount in scoreBean (six times on every tenth
 * video). The outer is the reward callback that showed the dialog (DoubleKillAdCallback or
 * TimesRandomScoreRewardCallback).
 */
class DoubleKillLoopCallback implements ScoreChangeTipDialog.Listener {
    final RewardVideoAdCallBackImpls outer;
    final BaseActivity activity;
    final ScoreBean scoreBean;
    final boolean isWall;

    DoubleKillLoopCallback(RewardVideoAdCallBackImpls outer, BaseActivity activity, ScoreBean scoreBean, boolean isWall) {
        this.outer = outer;
        this.activity = activity;
        this.scoreBean = scoreBean;
        this.isWall = isWall;
    }

    @Override
    public void onConfirm() {
        MediaPlayerUtil.showRewardVideoAd(activity, new DoubleKillLoopRewardCallback(this));
    }

    /**
     * Dismissing the tip gives no reward and opens no further dialog.
     */
    @Override
    public void onCancel() {

    }
}

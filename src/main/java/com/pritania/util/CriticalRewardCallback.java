/*
 * Handles a rewarded video ad. It raises the critical counter, adds a random score and sends it to
 * ScoreModel. Once the score is confirmed, it plays a coin sound and picks a dialog from the
 * counter's place in a cycle of 30. Unlike CriticalNewRewardCallback, addScore here takes no wall
 * flag, and the older loop and prize dialog paths are used.
 */
package com.pritania.util;

import android.media.MediaPlayer;

import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

class CriticalRewardCallback extends RewardVideoAdCallBackImpls {
    final CriticalLoopListener outer;

    CriticalRewardCallback(CriticalLoopListener loopListener) {
        outer = loopListener;
    }

    @Override
    public void onReward(SwRewardBean bean) {
        ScoreManager.getInstance().addCriticalTimes(outer.activity);
        double score = ScoreManager.getInstance().addRandomScore(outer.activity);
        ScoreModel.getInstance()
                .addScore(outer.activity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                    // MediaPlayer.create returns null when the sound can't be prepared, so the
                    // player is started only when present. Releasing it on completion frees it
                    // after one play.
                    MediaPlayer mp = MediaPlayer.create(outer.activity, R.raw.base_coin_drop);
                    if (mp != null) {
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                    // The counter rose before the request, so this reward is included. Count 10
                    // stores a hit record when none exists, multiples of 30 fetch a high-price
                    // prize, and every other count, 20 included, shows the loop dialog.
                    if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 10) {
                        if (ScoreManager.getInstance().getHitRecordBean(outer.activity) == null) {
                            //记录命中
                            ScoreModel.getInstance()
                                    .addHitRecord(outer.activity, outer.integralActivityId, new CriticalHitRecordCallback(this, outer.activity));
                        } else {
                            DialogUtil.showCriticalLoopDialog(outer.activity, scoreBean, outer.integralActivityId);
                        }
                    } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 20) {
                        DialogUtil.showCriticalLoopDialog(outer.activity, scoreBean, outer.integralActivityId);
                    } else if (ScoreManager.getInstance().getCriticalTimes(outer.activity) % 30 == 0) {
                        //奖品
                        RankingModel.getInstance().getHighPriceProduct(outer.integralActivityId, new CriticalPrizeCallback(this, outer.activity));
                    } else {
                        DialogUtil.showCriticalLoopDialog(outer.activity, scoreBean, outer.integralActivityId);
                    }

                });
    }
}

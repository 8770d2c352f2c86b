/*
 * Covers two related playback concerns: one-shot sound playback through a single static
 * MediaPlayer, and showing reward video ads while pausing background music. playMusic always stops
 * the previous player before creating a new one, and the completion and error listeners release
 * the player and clear the field. The two ad methods stop BgmService before the ad and forward
 * each callback to the caller's callback object. After a reward or an error they restart the
 * service with ACTION_MUSIC_PLAY, but only when music is enabled.
 */
package com.pritania.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.lanrotro.log.KLog;
import com.pritania.BaseActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.music.SpMusic;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.service.BgmService;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

public class MediaPlayerUtil {
    /**
     * At most one live player at a time. It is null when idle, after stopMusic, or once a listener
     * has released it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Holds the application context rather than the caller's, so this static field does not keep
     * an Activity alive. release clears it.
     */
    private  static Context currentContext;//可以设置为全局ApplicationContext
    public static void playMusic(Context context,int resId) {
        if (context == null){
            return;
        }

        // With music turned off the method returns before stopMusic, so a sound that is already
        // playing keeps playing.
        if (!SpMusic.isOpenMusic()){
            return;
        }

        // Releases the previous player before creating a new one, so overlapping calls never leave
        // an unreleased player.
        stopMusic();

        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, and in that
            // case nothing plays.
            mediaPlayer = MediaPlayer.create(context, resId);
            currentContext = context.getApplicationContext();
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // 设置完成监听器
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (mp != null) {
                        // The player releases itself when playback ends, so the field is cleared
                        // and a later stopMusic does not touch a released player.
                        mp.release();
                        mediaPlayer = null;
                    }
                });
                // 设置播放错误监听器
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    KLog.e("hhh-MediaPlayer---Error occurred: " + what + ", " + extra);
                    if (mp != null) {
                        mp.release();
                        mediaPlayer = null;
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener for this player.
                    return true;
                });
            }
        } catch (Exception e) {
            KLog.e("hhhMediaPlayer--Playback error" + e);
        }
    }

    public static void stopMusic() {
        if (mediaPlayer != null) {
            // stop is called before release, and the field is nulled so a repeated call is a
            // no-op.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void release(){
        // Stops any playing sound and also drops the stored application context.
        stopMusic();
        currentContext = null;
    }

    /**
     * The context must be a BaseActivity because of the cast below. Otherwise a ClassCastException
     * reaches the caller after BgmService has already been stopped.
     */
    public static void showRewardVideoAd(Context context, RewardVideoAdCallBackImpls callBack) {
        // Stops background music before the ad starts so the two never play together.
        context.stopService(new Intent(context, BgmService.class));
        AdManage.getInstance().showRewardVideoAd((BaseActivity) context, new RewardVideoAdCallBack() {
            @Override
            public void onAdComplete() {
                callBack.onAdComplete();
            }

            @Override
            public void onReward(SwRewardBean swRewardBean) {
                // The draw-card counter is incremented before the caller's onReward runs, so the
                // caller sees the updated count.
                SpCardCompose.addDrawCardShowTimes();
               callBack.onReward(swRewardBean);
                // 音乐开启时恢复背景音乐
                if (SpMusic.isOpenMusic()){
                    Intent intent = new Intent(context, BgmService.class);
                    intent.setAction(BgmService.ACTION_MUSIC_PLAY);
                    context.startService(intent);
                }
            }

            @Override
            public void onAdShow(SwRewardBean swRewardBean) {
                callBack.onAdShow(swRewardBean);
            }

            @Override
            public void onAdClicked() {
                callBack.onAdClicked();
            }

            @Override
            public void onRewardedAdClosed() {

            }

            @Override
            public void onError(String s) {
                callBack.onError(s);
                // 音乐开启时恢复背景音乐
                if (SpMusic.isOpenMusic()){
                    Intent intent = new Intent(context, BgmService.class);
                    intent.setAction(BgmService.ACTION_MUSIC_PLAY);
                    context.startService(intent);
                }
            }
        });
    }

    /**
     * Same wiring as showRewardVideoAd, except that AdManage's PK reward video entry point is
     * used.
     */
    public static void showPkRewardVideoAd(Context context, RewardVideoAdCallBackImpls callBack) {
        context.stopService(new Intent(context, BgmService.class));
        AdManage.getInstance().showPkRewardVideoAd((BaseActivity) context, new RewardVideoAdCallBack() {
            @Override
            public void onAdComplete() {
                callBack.onAdComplete();
            }

            @Override
            public void onReward(SwRewardBean swRewardBean) {
                SpCardCompose.addDrawCardShowTimes();
                callBack.onReward(swRewardBean);
                // 音乐开启时恢复背景音乐
                if (SpMusic.isOpenMusic()){
                    Intent intent = new Intent(context, BgmService.class);
                    intent.setAction(BgmService.ACTION_MUSIC_PLAY);
                    context.startService(intent);
                }
            }

            @Override
            public void onAdShow(SwRewardBean swRewardBean) {
                callBack.onAdShow(swRewardBean);
            }

            @Override
            public void onAdClicked() {
                callBack.onAdClicked();
            }

            @Override
            public void onRewardedAdClosed() {

            }

            @Override
            public void onError(String s) {
                callBack.onError(s);
                // 音乐开启时恢复背景音乐
                if (SpMusic.isOpenMusic()){
                    Intent intent = new Intent(context, BgmService.class);
                    intent.setAction(BgmService.ACTION_MUSIC_PLAY);
                    context.startService(intent);
                }
            }
        });
    }

}

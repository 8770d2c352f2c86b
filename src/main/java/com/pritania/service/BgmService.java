/*
 * Plays the raw bgm resource in a loop for as long as the service lives. Only a start intent whose
 * action is ACTION_MUSIC_PLAY starts playback. Later starts reuse the player that already exists,
 * and destroying the service stops and releases it. Binding is not offered, since onBind returns
 * null.
 */
package com.pritania.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.lanrotro.log.KLog;
import com.pritania.R;

/**
 * 背景音乐：收到 ACTION_MUSIC_PLAY 时循环播放，服务停止时释放。是否开启由调用方按 SpMusic 判断。
 */
public class BgmService extends Service {

    public static final String ACTION_MUSIC_PLAY = "com.jack..action.ACTION_MUSIC_PLAY";

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MUSIC_PLAY.equals(intent.getAction())) {
            play();
        }
        // START_NOT_STICKY means the system does not restart the service by itself after killing
        // it; music resumes only on the next start.
        return START_NOT_STICKY;
    }

    /**
     * 已在播放时不重复创建
     */
    private void play() {
        // A second ACTION_MUSIC_PLAY while the player exists returns here, so the track doesn't
        // restart or play twice.
        if (mediaPlayer != null) {
            return;
        }
        try {
            // MediaPlayer.create returns null if the resource can't be prepared, hence the null
            // check. Playback then stays off until the next start.
            mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            KLog.e("BgmService--play error" + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop before release ends playback. release frees the native player, which can't be used
        // afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

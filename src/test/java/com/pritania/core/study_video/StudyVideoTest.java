/*
 * Opens the download tutorial from the super task and checks its video page. The video plays, a
 * tap shows its controls, the play button pauses and resumes it, and switching to the image page
 * stops it until the video page is chosen again. Robolectric's media player is given fixed media
 * info so the page's source plays as a one-minute video. touch builds the down and up pair the
 * controller reads as one tap. The play button is first asserted hidden, so that the later check
 * shows it was the tap that revealed it.
 */
package com.pritania.core.study_video;

import static com.pritania.super_doubling.SuperRewardTest.openSuperTask;
import static com.pritania.super_doubling.SuperRewardTest.startWithSuperTask;
import static com.pritania.util.RewardChainTest.followTo;
import static com.pritania.util.RewardChainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import xyz.doikki.videoplayer.player.VideoView;

/** The download tutorial that the super task's "下载教程" opens, a video page and an image page. */
public class StudyVideoTest extends AppTestCase {

    @Test
    public void tutorialPlaysTheVideoWithItsControlsAndShowsTheImagePage() {
        // The device plays whatever it is given as a one-minute video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 500));
        MainActivity main = startWithSuperTask();
        tap(openSuperTask(main), R.id.tv_guide);
        StudyVideoActivity study = followTo(main, StudyVideoActivity.class);
        assertTrue(texts(study.getWindow().getDecorView()).startsWith("下载教程 | 视频教程 | 图文教程"));

        VideoView video = study.findViewById(R.id.vv_course);
        // Playback is polled for rather than asserted as soon as the page opens.
        waitUntil("the video to play", video::isPlaying);
        // The button's id comes from the controller library's own R class, not the app's.
        View play = video.findViewById(xyz.doikki.videocontroller.R.id.iv_play);
        assertFalse(play.isShown());
        touch(video);
        assertTrue(play.isShown());
        // The first click pauses and the second resumes; advance(100) lets each change take effect
        // before the state is read.
        play.performClick();
        advance(100);
        assertEquals(VideoView.STATE_PAUSED, video.getCurrentPlayState());
        play.performClick();
        advance(100);
        assertTrue(video.isPlaying());

        // The image page pauses the video; coming back plays it on.
        TabLayout tabs = study.findViewById(R.id.tab_layout);
        // Tab 1 is the image page, which shows 第一步 once loaded.
        tabs.getTabAt(1).select();
        waitUntil("the image page", () -> texts(study.getWindow().getDecorView()).contains("第一步"));
        assertFalse(video.isPlaying());
        tabs.getTabAt(0).select();
        waitUntil("the video to play again", video::isPlaying);
    }

    /** A single tap on the video, as the controller's gesture detector sees it. */
    private static void touch(View view) {
        // Both events share the same down time, and the up is stamped 50 ms later at the view's
        // centre, short enough to count as a tap rather than a long press. advance(400) then runs
        // past Android's 300 ms double-tap timeout, so a detector that waits it out has confirmed
        // the single tap.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        advance(400);
    }
}

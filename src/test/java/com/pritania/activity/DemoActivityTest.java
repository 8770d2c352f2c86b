package com.pritania.activity;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pritania.AppTestCase;
import com.pritania.R;

import org.junit.After;
import org.junit.Test;

/** The debug reward-ad cache viewer (nothing in the app opens it: a developer does). */
public class DemoActivityTest extends AppTestCase {

    private DemoActivity demo;

    /** The screen stops its refresh timer only when destroyed; stopped here so that it cannot reach later tests. */
    @After
    public void stopTheRefresh() throws Exception {
        if (demo != null) {
            java.lang.reflect.Field timer = DemoActivity.class.getDeclaredField("mAppTimer");
            timer.setAccessible(true);
            ((java.util.Timer) timer.get(demo)).cancel();
        }
    }

    @Test
    public void showsTheCachedAdsAndPlaysOne() {
        startApp(); // the main screen preloads the reward videos
        demo = launch(DemoActivity.class);
        TextView cache = demo.findViewById(R.id.tv_main);
        assertTrue(((TextView) demo.findViewById(R.id.tv_win)).getText().toString().startsWith("竞胜\ncpm="));
        assertTrue(cache.getText().toString().startsWith("广告位：主线\ncpm="));

        cache.setText("");
        ViewGroup buttons = (ViewGroup) ((ViewGroup) cache.getParent()).getChildAt(0);
        buttons.getChildAt(1).performClick(); // 看广告: the cache is read again after the reward
        advance(50);
        assertTrue(cache.getText().toString().startsWith("广告位：主线\ncpm="));
    }
}

/*
 * Drives the free tab's one-time guide. passGuide first clears the main screen's own guide, the
 * free tab is selected, and the test waits until the hint text appears in the window. Tapping the
 * hint's parent must remove the hint, set the SpGuide free flag and store car position 1. A later
 * switch away and back must not bring the hint back. find searches the window's view tree
 * depth-first for the TextView showing the hint.
 */
package com.pritania.component;

import static com.pritania.util.RewardChainTest.passGuide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;

/** The free tab's first-run guide over the car board's go button. */
public class GuideFreeTest extends AppTestCase {

    private static final String HINT = "点击GO，小车前进一格，沿途领取活跃度";

    @Test
    public void guideTapMovesTheCarOneStepAndShowsNoMore() {
        MainActivity main = passGuide(startApp());
        assertFalse(SpGuide.isGuideFree());
        // The TabLayout is taken as the first child of the tab cover's parent, so this lookup
        // depends on that layout order.
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(2).select();
        View decor = main.getWindow().getDecorView();
        waitUntil("the guide", () -> texts(decor).contains(HINT));

        advance(600);
        ((View) find(decor, HINT).getParent()).performClick();
        advance(600);
        assertFalse(texts(decor).contains(HINT));
        assertTrue(SpGuide.isGuideFree());
        // car_position is read with a default of 0, so 1 here means exactly one step from a fresh
        // board.
        assertEquals(1, (int) SPUtils.get("car_position", 0));

        // Done once: the tab coming back to the front shows it no more.
        tabs.getTabAt(0).select();
        advance(600);
        tabs.getTabAt(2).select();
        advance(600);
        assertFalse(texts(decor).contains(HINT));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

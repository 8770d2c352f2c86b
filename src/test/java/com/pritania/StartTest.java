/*
 * Drives the app's start under Robolectric against the stub server in three cases: a first run
 * where the disclaimer is agreed, a later run where the stored flag skips the disclaimer and
 * denied permissions still lead on, and a declined disclaimer that ends in the exit tip. Each test
 * checks SpFirst's flag and which activity the splash starts.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.ExitAppTipDialog;

import org.junit.Test;

/** The program's start. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunAgreeLogsInAsTouristAndShowsTheTabs() {
        // A fresh run has no flag stored, which is why startApp finds the disclaimer.
        assertFalse(SpFirst.isKnow());
        MainActivity main = startApp();

        assertTrue(SpFirst.isKnow());
        // A non-empty token shows a login happened during start.
        assertFalse(SpToken.getToken().isEmpty());
        // The bottom tabs sit beside the tab cover; the prize list has its own tab_layout above.
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        assertEquals(5, tabs.getTabCount());
        assertTrue(texts(main.getWindow().getDecorView()).contains("李白-凤求凰"));
    }

    @Test
    public void laterRunSkipsTheDisclaimerAndGoesOnWhenPermissionsAreDenied() {
        // Storing the flag first makes this a later run, so no disclaimer should come before the
        // permission prompt.
        SpFirst.saveIKnow(true);
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the permission prompt", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNull(dialog(splash, DisclaimerDialog.class));

        // With every permission denied, follow still expects MainActivity and fails on any other
        // start.
        answerPermissionPrompt(splash, false);
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, MainActivity.class);
    }

    @Test
    public void decliningTheDisclaimerOffersExitAndLeaves() {
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the disclaimer", () -> dialog(splash, DisclaimerDialog.class) != null);
        dialog(splash, DisclaimerDialog.class).getView().findViewById(R.id.tv_disagree).performClick();
        waitUntil("the exit tip", () -> dialog(splash, ExitAppTipDialog.class) != null);

        dialog(splash, ExitAppTipDialog.class).getView().findViewById(R.id.tv_exit).performClick();
        waitUntil("leaving", splash::isFinishing);
        // Declining keeps the flag unset, so the next start shows the disclaimer again.
        assertFalse(SpFirst.isKnow());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

package com.pritania.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;

/**
 * Shared steps of the tests of the screens the 游戏 tab (and the other tabs) open: the main screen
 * from the program's start, tab selection, taps a user makes and the dialogs they bring up.
 */
public abstract class GameEntriesTestCase extends AppTestCase {

    protected static final int TAB_FREE = 2;
    protected static final int TAB_GAMES = 3;
    protected static final int TAB_MINE = 4;

    protected MainActivity main;

    /** Starts the program and selects the given bottom tab. */
    protected MainActivity startOnTab(int tab) {
        main = startApp();
        selectTab(tab);
        return main;
    }

    protected void selectTab(int tab) {
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(tab).select();
        advance(100);
    }

    /** Taps the entry with the given id on the main screen and follows the screen it starts. */
    protected <T extends Activity> T open(int entryId, Class<T> screen) {
        tap(main.findViewById(entryId));
        return follow(main, screen);
    }

    /**
     * Taps a view as a user does: after the app's repeat-tap guards (500 ms of wall-clock time,
     * OnFastClickListener and FastClickUtil) have passed.
     */
    protected static void tap(View view) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        advance(50);
    }

    /** Waits for a dialog of the given type to show and returns its view. */
    protected static View shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        waitUntil(type.getSimpleName(), () -> {
            DialogFragment d = dialog(activity, type);
            return d != null && d.getView() != null;
        });
        return dialog(activity, type).getView();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}

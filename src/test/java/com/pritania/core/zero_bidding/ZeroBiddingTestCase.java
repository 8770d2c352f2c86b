package com.pritania.core.zero_bidding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.fragment.GameListFragment;
import com.pritania.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the exchange-list and zero-price bidding tests: opening the screens from the main
 * screen (the tourist account of the start counts as logged in).
 */
public abstract class ZeroBiddingTestCase extends AppTestCase {

    /**
     * FastClickUtil and OnFastClickListener drop a second tap within 500 ms of the real clock (app
     * classes are not instrumented, so Robolectric's clock does not reach them).
     */
    protected static void waitOutFastClick() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 游戏 tab → 0元竞拍.
     */
    protected static ZeroBiddingActivity openBidding(MainActivity main) {
        view(main, GameListFragment.class, R.id.iv_game_list_zero_bidding).performClick();
        advance(0);
        return follow(main, ZeroBiddingActivity.class);
    }

    /**
     * 我的 tab → 兑换记录; the controller lets a test pause and resume the screen.
     */
    protected static ActivityController<?> openExchangeList(MainActivity main) {
        view(main, MineFragment.class, R.id.rl_exchange_record).performClick();
        advance(0); // lets ButterKnife take clicks again
        return follow(main);
    }

    /**
     * Like follow(), keeping the controller.
     */
    protected static ActivityController<?> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<?> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        advance(0);
        return controller;
    }

    protected static View view(MainActivity main, Class<? extends Fragment> tab, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * The first shown row of a list whose texts contain the given text, or null.
     */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

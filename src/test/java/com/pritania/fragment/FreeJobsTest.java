/*
 * Tests for the car board on bottom tab 2, which moves a car cell by cell for activity points.
 * Each test seeds preferences (the guide flag, car_position), starts the app, opens the board
 * through openTab and taps views by id. It then waits with waitForActive until the shown activity
 * and the board's isCanClick flag settle, and reads the results back from SPUtils, SpActive and
 * SpCar. Before each test, forgetEarlierTaps re-enables ButterKnife's static debounce flag.
 * tapAgain sleeps in real time so a repeat tap passes the app's 500 ms filter.
 */
package com.pritania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.ActiveStrategyActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.cache.car.SpCar;
import com.pritania.cache.guide.SpGuide;
import com.pritania.core.main.MainActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.dialog.RuleTipNewDialog;
import com.pritania.dialog.WebRuleTipNewDialog;
import com.pritania.widget.MyMarqueeView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.utils.SPUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The 免费领 car board and its first-visit guide. */
public class FreeJobsTest extends AppTestCase {

    @Test
    public void firstVisitGuideGivesOneFreeStepThatPaysActivity() {
        MainActivity main = startApp();
        FreeFragment free = openBoard(main);
        // The guide has no id used here, so it is found by its visible label.
        View guide = findText(main.getWindow().getDecorView(), "出发");
        assertNotNull("the board guide shows", guide);

        // The whole component is the confirm button.
        ((View) guide.getParent()).performClick();
        assertNull(findText(main.getWindow().getDecorView(), "出发"));
        assertTrue(SpGuide.isGuideFree());
        // The guide's free step moves the car from 0 to cell 1 and pays 1 activity.
        waitForActive(free, 1);
        assertEquals(1, SPUtils.get("car_position", 0));
        assertEquals(8, SpCar.getCarTimes()); // the guide's step uses no allowance
    }

    @Test
    public void twoStepsByVideoPayTheirCells() {
        // Marking the guide as seen keeps it from covering the board, so the go button acts
        // directly.
        SpGuide.setGuideFree(true);
        // Starting at 9 makes the next step land on cell 10.
        SPUtils.put("car_position", 9);
        MainActivity main = startApp();
        FreeFragment free = openBoard(main);

        // The go button plays a video at once: cell 10 is a marker cell paying 6.
        click(free, R.id.iv_free_go);
        waitForActive(free, 6);
        assertEquals(10, SPUtils.get("car_position", 0));

        // A tap on the car asks first; the next cell is in the 7-12 band and pays 3.
        click(free, R.id.iv_free_car_to);
        CarRunNoticeDialog notice = waitForDialog(main, CarRunNoticeDialog.class);
        notice.getView().findViewById(R.id.tv_confirm).performClick();
        // The shown activity goes from 6 to 9 because the step to cell 11 pays 3 on top of the
        // earlier 6.
        waitForActive(free, 9);
        assertEquals(11, SPUtils.get("car_position", 0));
        assertEquals(9, SpActive.getActive());
    }

    @Test
    public void cell29OpensTheMoneyOfferAndTheNextStepStartsANewBoard() {
        SpGuide.setGuideFree(true);
        // From 28 one step reaches cell 29, the last cell of the board.
        SPUtils.put("car_position", 28);
        MainActivity main = startApp();
        FreeFragment free = openBoard(main);

        click(free, R.id.iv_free_go);
        // peekNextStartedActivity leaves the intent queued, so follow below can still consume it.
        waitUntil("the money offer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent offer = shadowOf(main).peekNextStartedActivity();
        assertEquals(MoneyExchangeInfoActivity.class.getName(), offer.getComponent().getClassName());
        follow(main, MoneyExchangeInfoActivity.class);
        assertEquals(29, SPUtils.get("car_position", 0));
        assertEquals(0, SpActive.getActive()); // the last cell pays no activity

        // The go button was tapped moments ago in real time, so a plain click would be dropped by
        // the 500 ms filter.
        tapAgain(free.getView().findViewById(R.id.iv_free_go));
        // The step after cell 29 wraps to cell 1 and pays 1 activity again.
        waitForActive(free, 1);
        assertEquals(1, SPUtils.get("car_position", 0));
    }

    @Test
    public void refreshByVideoPutsTheCarBackAtTheStart() {
        SpGuide.setGuideFree(true);
        SPUtils.put("car_position", 12);
        MainActivity main = startApp();
        FreeFragment free = openBoard(main);

        click(free, R.id.ll_refresh_ball);
        CarRunNoticeDialog notice = waitForDialog(main, CarRunNoticeDialog.class);
        assertEquals("刷新后会重置当前进度哦", text(notice.getView(), R.id.tv_title));
        notice.getView().findViewById(R.id.tv_confirm).performClick();
        // SPUtils.get returns an untyped value, hence the cast; the default of -1 keeps a missing
        // key from passing as a reset to 0.
        waitUntil("the reset", () -> (int) SPUtils.get("car_position", -1) == 0);
        assertEquals(0, SpActive.getActive());
    }

    @Test
    public void withAdsOffStepsUseTheDailyAllowance() {
        SpGuide.setGuideFree(true);
        MainActivity main = startApp();
        FreeFragment free = openBoard(main);
        // As a store build whose server turned ads off has it.
        AdConfig.OPEN_AD = false;
        // The allowance starts at 8, as the first test shows, so seven reductions leave 1. The
        // step below uses it, and the next go tap is refused with the toast.
        for (int i = 0; i < 7; i++) {
            SpCar.reduceTimes();
        }

        click(free, R.id.iv_free_go);
        waitForActive(free, 1);
        assertEquals(0, SpCar.getCarTimes());

        tapAgain(free.getView().findViewById(R.id.iv_free_go));
        assertEquals("今天次数用完了哦，明天再来吧~", ShadowToast.getTextOfLatestToast());
        // Without ads a tap on the car does nothing.
        click(free, R.id.iv_free_car_to);
        // Two seconds of looper time give any dialog a chance to appear before asserting that none
        // did.
        advance(2000);
        assertNull(dialog(main, CarRunNoticeDialog.class));
        assertEquals(1, SPUtils.get("car_position", 0));
    }

    @Test
    public void rulesStrategyAndLinksOpenTheirPages() {
        SpGuide.setGuideFree(true);
        MainActivity main = startApp();
        FreeFragment free = openBoard(main);

        click(free, R.id.iv_rule);
        waitForDialog(main, WebRuleTipNewDialog.class).dismiss();
        click(free, R.id.tv_show_active_tip4);
        waitForDialog(main, RuleTipNewDialog.class).dismiss();
        // Lets both dismissals finish before the next taps reach the board.
        advance(100);

        click(free, R.id.tv_get_strategy);
        ActiveStrategyActivity strategy = follow(main, ActiveStrategyActivity.class);
        assertFalse(texts(strategy.getWindow().getDecorView()).isEmpty());
        click(free, R.id.iv_free_go_choujiang);
        follow(main, MiaoshaActivity.class);
        MyMarqueeView marquee = free.getView().findViewById(R.id.marqueeView);
        marquee.getCurrentView().performClick();
        follow(main, ExchangeDetailActivity.class);
    }

    static FreeFragment openBoard(MainActivity main) {
        return openTab(main, 2, FreeFragment.class);
    }

    /** Finishes the main screen's new-user guide, then opens the bottom tab at the index. */
    public static <T extends Fragment> T openTab(MainActivity main, int index, Class<T> type) {
        // The five overlays are tapped in order, with a short advance so each one's click handling
        // runs before the next.
        for (int id : new int[]{R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4}) {
            main.findViewById(id).performClick();
            advance(10);
        }
        // The tab bar is taken as the first child of the cover view's parent, so this lookup
        // depends on that layout order.
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(index).select();
        advance(500);
        // Returns the first attached fragment of the requested type; if tab selection created
        // none, the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T waitForDialog(FragmentActivity activity, Class<T> type) {
        // Waits for the dialog's view too, because callers read getView() right away and it is
        // null until the dialog is created.
        waitUntil(type.getSimpleName(), () -> dialog(activity, type) != null && dialog(activity, type).getView() != null);
        return (T) dialog(activity, type);
    }

    /**
     * ButterKnife's click debounce is a static flag that a posted task sets back; a test that ends
     * before that task runs would leave every bound view of the next test dead.
     */
    @Before
    public void forgetTaps() throws Exception {
        forgetEarlierTaps();
    }

    public static void forgetEarlierTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver passed is null; true means the next click is
        // accepted.
        enabled.setBoolean(null, true);
    }

    /** Taps a view again as a user would: FastClickUtil drops taps less than 500 ms (real time) apart. */
    public static void tapAgain(View view) {
        try {
            // The filter measures real time, so Robolectric's looper clock cannot be advanced
            // instead; 510 ms clears 500 with a small margin.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test, rather than tapping too early.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the car's move and the reward animation until the board shows the given activity. */
    private static void waitForActive(FreeFragment free, int active) {
        // The check also needs isCanClick, so the next tap is not ignored while the board is still
        // animating.
        waitUntil("activity " + active, () -> text(free.getView(), R.id.tv_active).equals(String.valueOf(active))
                && free.isCanClick);
    }

    private static View findText(View view, String text) {
        // contentEquals compares the CharSequence as returned, even when it is styled text. The
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

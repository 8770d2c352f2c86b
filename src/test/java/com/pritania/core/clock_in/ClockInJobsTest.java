/*
 * Exercises the clock-in screen under Robolectric by seeding the preference store it reads,
 * opening it from the games tab and driving its views and dialogs. The helpers chooseSkin and
 * clockedIn write the keys clock_in_info and clock_in_days plus a yyyyMMdd date, and one test
 * writes today's clock_in_times directly so the screen opens mid-round. Seeding happens before the
 * screen opens because the assertions check its first render, and install runs before the tab
 * starts. SpClockIn is read afterwards to check what the screen itself stored.
 */
package com.pritania.core.clock_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.ChoiceSkinDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.fragment.GameEntriesTestCase;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.InstallAppHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The clock-in screen the 游戏 tab opens: choose a skin, clock in by videos, win it. */
public class ClockInJobsTest extends GameEntriesTestCase {

    @Test
    public void installedGamesSkinsComeFirstAndADayIsClockedInOnlyOnce() {
        // Runs before startOnTab so the app's first listing of installed apps already contains
        // this package.
        install("com.tencent.tmgp.pubgmhd", "和平精英");
        startOnTab(TAB_GAMES);
        ClockInActivity clock = open(R.id.iv_game_list_daka, ClockInActivity.class);
        RecyclerView skins = clock.findViewById(R.id.rv_skin);
        waitUntil("the skins", () -> skins.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView attaches no children, so getChildAt
        // would return null.
        layout(skins);
        assertTrue(texts(skins), texts(skins).startsWith("M416-冰霜 | 特种兵套装 | 李白-凤求凰 | "));

        // Index 2 is the third row, which the assertion above pins to 李白-凤求凰.
        tap(skins.getChildAt(2));
        assertEquals("李白-凤求凰", text(clock, R.id.tv_skin_name));
        for (int i = 1; i <= 12; i++) {
            tap(clock.findViewById(R.id.tv_clock_in));
            // The lambda needs an effectively final copy of the loop counter.
            int times = i;
            // After the twelfth video the progress line is not checked, so that wait passes at
            // once and the day counter is checked instead.
            waitUntil("video " + i, () -> times == 12 || text(clock, R.id.tv_times).equals("今日进度 " + times + "/12"));
        }
        assertEquals("已连续打卡 1/10 天", text(clock, R.id.tv_days));
        assertEquals("今日已打卡", text(clock, R.id.tv_clock_in));

        // A thirteenth tap must only toast; the counters below stay at 1 day and 12 videos.
        tap(clock.findViewById(R.id.tv_clock_in));
        assertTrue(ShadowToast.showedToast("今日已打卡，明天再来"));
        assertEquals(1, SpClockIn.getDays());
        assertEquals(12, SpClockIn.getTimes());
    }

    @Test
    public void aMissedDayBreaksTheStreakAndTheTenthDayWinsASkinThatEndsTheRound() {
        chooseSkin();
        // Days 2 to 9 ago are marked but yesterday is not, so the gap breaks the run and the
        // streak shows 0.
        for (int day = 2; day <= 9; day++) {
            clockedIn(day);
        }
        startOnTab(TAB_GAMES);
        ClockInActivity clock = open(R.id.iv_game_list_daka, ClockInActivity.class);
        assertEquals("已连续打卡 0/10 天", text(clock, R.id.tv_days));

        // Finishing lets the next open build a fresh screen that rereads the store.
        clock.finish();
        // With yesterday filled in, days 1 to 9 ago are contiguous, giving 9/10.
        clockedIn(1);
        // Eleven of twelve videos already done today, so one more tap completes today as the tenth
        // day.
        SPUtils.put("clock_in_times" + DateUtil.format("yyyyMMdd", new Date()), 11);
        ClockInActivity again = open(R.id.iv_game_list_daka, ClockInActivity.class);
        assertEquals("已连续打卡 9/10 天", text(again, R.id.tv_days));
        tap(again.findViewById(R.id.tv_clock_in));
        waitUntil("the tenth day", () -> text(again, R.id.tv_days).equals("已连续打卡 10/10 天"));
        assertEquals("领取皮肤", text(again, R.id.tv_clock_in));

        tap(again.findViewById(R.id.tv_clock_in));
        View choice = shown(again, ChoiceSkinDialog.class);
        RecyclerView prizes = choice.findViewById(R.id.rv_skin_choice);
        waitUntil("the prizes", () -> prizes.getAdapter() != null && prizes.getAdapter().getItemCount() > 0);
        layout(prizes);
        tap(prizes.getChildAt(0));
        tap(choice.findViewById(R.id.tv_choice_skin_confirm));
        SkinExchangeInfoActivity form = follow(again, SkinExchangeInfoActivity.class);
        // Kept so the exchange record can be matched to the prize shown on the form.
        String prize = text(form, R.id.tv_product_name);
        ((EditText) form.findViewById(R.id.et_game_id)).setText("打卡达人");
        ((EditText) form.findViewById(R.id.et_contact)).setText("13800000000");
        tap(form.findViewById(R.id.tv_confirm));
        waitUntil("the exchange", form::isFinishing);
        NewExchangeActivity records = follow(form, NewExchangeActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record);
        waitUntil("the record", () -> texts(list).startsWith(prize));

        // Back on the clock-in screen, a new round starts with the choice of a skin.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_choose).getVisibility());
        assertEquals(0, SpClockIn.getDays());
    }

    @Test
    public void tenDaysClockedInBeforeTodayStillWinTheSkin() {
        chooseSkin();
        // Days 1 to 10 ago make ten contiguous days without today, which already reaches 10/10 and
        // offers the claim button.
        for (int day = 1; day <= 10; day++) {
            clockedIn(day);
        }
        startOnTab(TAB_GAMES);
        ClockInActivity clock = open(R.id.iv_game_list_daka, ClockInActivity.class);
        assertEquals("已连续打卡 10/10 天", text(clock, R.id.tv_days));
        assertEquals("领取皮肤", text(clock, R.id.tv_clock_in));
    }

    @Test
    public void changingTheSkinAfterConfirmingDropsTheStreak() {
        chooseSkin();
        clockedIn(1);
        startOnTab(TAB_GAMES);
        ClockInActivity clock = open(R.id.iv_game_list_daka, ClockInActivity.class);
        assertEquals("已连续打卡 1/10 天", text(clock, R.id.tv_days));

        tap(clock.findViewById(R.id.tv_change_skin));
        // Staying in the dialog must leave the stored streak at 1.
        tap(shown(clock, ClockInChangeSkinDialog.class).findViewById(R.id.tv_stay));
        assertEquals(1, SpClockIn.getDays());

        tap(clock.findViewById(R.id.tv_change_skin));
        // Leaving resets the streak to 0 and brings back the skin chooser, whose list must load
        // again.
        tap(shown(clock, ClockInChangeSkinDialog.class).findViewById(R.id.tv_leave));
        assertEquals(0, SpClockIn.getDays());
        assertEquals(View.VISIBLE, clock.findViewById(R.id.ll_choose).getVisibility());
        RecyclerView skins = clock.findViewById(R.id.rv_skin);
        waitUntil("the skins", () -> skins.getAdapter().getItemCount() > 0);
    }

    /** Makes a launchable app with the given label known to the device, before the app first lists them. */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is set directly on the ApplicationInfo so loading it needs no string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        try {
            // InstallAppHelper reads the device's apps once per process; an earlier test may have filled it.
            java.lang.reflect.Field cache = InstallAppHelper.class.getDeclaredField("mInstalledApplicationInfo");
            cache.setAccessible(true);
            // Setting the static field to null forces the next read to rebuild the list, including
            // the package just added.
            cache.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of letting it run against the
            // stale cache.
            throw new AssertionError(e);
        }
    }

    /** The skin a user chose on an earlier day, as the screen stored it. */
    private static void chooseSkin() {
        // Stored as the JSON the screen reads, with the skin's name and realName, so the screen
        // opens past the chooser.
        SPUtils.put("clock_in_info", "{\"name\":\"貂蝉-仲夏夜之梦\",\"realName\":\"王者荣耀\"}");
    }

    /** The day the given number of days ago was clocked in, as the screen stored it. */
    private static void clockedIn(int daysAgo) {
        // The key is clock_in_days followed by the date daysAgo days before today as eight digits,
        // so daysAgo 1 marks yesterday.
        SPUtils.put("clock_in_days" + DateUtil.before("yyyyMMdd", new Date(), daysAgo), true);
    }

    private static void layout(RecyclerView list) {
        // Exact specs of 1080 by 4000 give the list a fixed size tall enough to attach the leading
        // rows the tests tap and read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}

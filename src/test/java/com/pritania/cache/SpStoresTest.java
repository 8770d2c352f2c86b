package com.pritania.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.cache.SpUserValue;
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import stubserver.Reports;

/** The Sp* stores: what a fresh install reads, what a run leaves for the next one, and the day counters. */
public class SpStoresTest extends AppTestCase {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - daysAgo * DAY));
    }

    /** Launches the splash again, as on a later start of the app, and follows it to the main screen. */
    private static MainActivity startAgain(boolean expectPrompt) {
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        if (expectPrompt) {
            answerPermissionPrompt(splash, false);
            waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        }
        MainActivity main = follow(splash, MainActivity.class);
        waitUntil("the prize list", () -> main.findViewById(R.id.rv_welfare) != null);
        return main;
    }

    @Test
    public void aFreshInstallReadsTheDefaultsAndTheFirstRunStoresWhatTheServerSent() {
        assertFalse(SpFirst.isKnow());
        assertFalse(SpUser.checkLogin());
        assertEquals("", SpToken.getToken());
        assertEquals(0.0, SpScore.getScore(), 0);
        assertTrue(SpInitConfig.getInitConfig().getAdList().isEmpty());
        assertEquals(-1, SpInitConfig.getInitConfig().getCsjRewardTime());
        assertFalse(SpInitConfig.openDiyAutoReward());
        assertTrue(SpWaterfallFlowGroup.getWaterfallFlowGroup().isEmpty());
        assertEquals("", SpUserValue.getUserValue());
        assertTrue(SpRetained.isRegisterFirstDay());
        assertFalse(SpRetained.isRegisterSecondDay());
        assertTrue(SpNewUser.isNewUserWelfare());

        MainActivity main = startApp();
        assertTrue(SpUser.checkLogin());
        assertTrue(SpInitConfig.getInitConfig().isOpen());
        // The buckets keep the server's order (highest lower bound first).
        assertEquals("high", SpWaterfallFlowGroup.getWaterfallFlowGroup().get(0).getLabelName());
        assertEquals(0.0, SpWaterfallFlowGroup.getWaterfallFlowGroup().get(2).getLowerBound(), 0);
        assertEquals(SpScore.getNoZeroScoreStr(), ((TextView) main.findViewById(R.id.tv_main_coin_num)).getText().toString());

        // Coins are kept as text so a fraction survives, and shown without a trailing ".0".
        SpScore.saveScore(1234.5);
        assertEquals(1234.5, SpScore.getScore(), 0);
        SpScore.saveScore(1200.0);
        assertEquals("1200", SpScore.getNoZeroScoreStr());
    }

    @Test
    public void aLaterStartKeepsTheAccountAsksOnceADayAndReportsRetentionTheDayAfterRegistering() {
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the disclaimer", () -> dialog(splash, DisclaimerDialog.class) != null);
        dialog(splash, DisclaimerDialog.class).getView().findViewById(R.id.tv_agree).performClick();
        waitUntil("the permission prompt", () -> shadowOf(splash).peekNextStartedActivity() != null);
        answerPermissionPrompt(splash, false);
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, MainActivity.class);
        String token = SpToken.getToken();
        String uid = SpUser.getUserInfo().getUid();

        // Same day: no second prompt, no new tourist account, no retention report.
        startAgain(false);
        assertEquals(token, SpToken.getToken());
        assertEquals(uid, SpUser.getUserInfo().getUid());
        assertEquals(1, Reports.accounts());
        assertTrue(Reports.of("skin/tf/retention").isEmpty());

        // The next day (the stored days moved back by one): asked again, retention reported once.
        SPUtils.put("REGISTER_TIME", System.currentTimeMillis() - DAY);
        SPUtils.put("PERMISSION_TIME", day(1));
        assertTrue(SpRetained.isRegisterSecondDay());
        startAgain(true);
        waitUntil("the retention report", () -> !Reports.of("skin/tf/retention").isEmpty());
        startAgain(false);
        advance(1000);
        assertEquals(1, Reports.of("skin/tf/retention").size());
        assertEquals(1, Reports.accounts());
    }

    @Test
    public void dayCountersCountTodayOnlyAndTheClockInStreakLooksBack() {
        // Energy: 5 a day, never below 0; what was spent yesterday does not carry over.
        SPUtils.put("answer_energy_7" + day(1), 0);
        assertEquals(5, UserInfo.getAnswerEnergy("7"));
        for (int i = 0; i < 6; i++) {
            UserInfo.subAnswerEnergy("7");
        }
        assertEquals(0, UserInfo.getAnswerEnergy("7"));
        assertEquals(5, UserInfo.getGameEnergy("7"));

        // Clock-in: yesterday and the day before, a gap, today makes a streak of 3.
        SPUtils.put("clock_in_days" + day(1), true);
        SPUtils.put("clock_in_days" + day(2), true);
        assertFalse(SpClockIn.isClockInToday());
        assertEquals(2, SpClockIn.getDays());
        SpClockIn.addDays();
        assertTrue(SpClockIn.isClockInToday());
        assertEquals(3, SpClockIn.getDays());
        SpClockIn.addTimes();
        SpClockIn.clear();
        assertEquals(0, SpClockIn.getDays());
        assertEquals(0, SpClockIn.getTimes());

        // A wish made yesterday does not count today.
        SPUtils.put("wish_list_time" + day(1), true);
        assertFalse(SpWishList.getTodayWish());
        SpWishList.addTodayWish(true);
        assertTrue(SpWishList.getTodayWish());
    }
}

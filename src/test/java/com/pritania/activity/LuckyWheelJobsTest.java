/*
 * Drives the lucky wheel opened from the games tab through its daily free spin, the video that
 * buys a second spin and the refusal when ads are off, then reads the Mine tab's spin counter.
 * Both tests spin through spinAndCheckThePrize. That helper records the coin and activity balances
 * before the tap. It then waits for whichever balance the result text names to grow by the amount
 * shown.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.dialog.FreeDialog;
import com.pritania.fragment.GameEntriesTestCase;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The lucky wheel the 游戏 tab opens, and the Mine tab's "spin three times" counter. */
public class LuckyWheelJobsTest extends GameEntriesTestCase {

    @Test
    public void theDailySpinIsUsedUpThenAVideoBuysAnotherAndTheMineTaskCountsThem() {
        startOnTab(TAB_GAMES);
        LuckyWheelActivity wheel = open(R.id.iv_game_list_luck_wheel, LuckyWheelActivity.class);
        assertEquals("剩余次数：1    今日已转：0次", text(wheel, R.id.tv_times));

        spinAndCheckThePrize(wheel);
        assertEquals("剩余次数：0    今日已转：1次", text(wheel, R.id.tv_times));

        tap(wheel.findViewById(R.id.iv_start));
        // With the day's spin used up and ads on, a second tap offers a video instead of spinning.
        assertTrue(texts(shown(wheel, FreeDialog.class)).contains("今日机会已用完，看视频再转一次"));
        tap(dialog(wheel, FreeDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the video's spin", () -> text(wheel, R.id.tv_times).startsWith("剩余次数：1"));
        spinAndCheckThePrize(wheel);
        assertEquals("剩余次数：0    今日已转：2次", text(wheel, R.id.tv_times));

        wheel.finish();
        selectTab(TAB_MINE);
        // Two spins so far, the free one and the one bought by video, out of the task's three.
        assertEquals("转三次转盘(2/3)", text(main, R.id.tv_sign_times_title));
    }

    @Test
    public void withAdsOffTheUsedUpWheelWaitsForTomorrow() {
        startOnTab(TAB_GAMES);
        LuckyWheelActivity wheel = open(R.id.iv_game_list_luck_wheel, LuckyWheelActivity.class);
        spinAndCheckThePrize(wheel);
        // Ads are switched off only after the day's spin is used up. The flag is static, so the
        // finally block restores it; otherwise it would carry into later tests.
        AdConfig.OPEN_AD = false;
        try {
            tap(wheel.findViewById(R.id.iv_start));
            assertTrue(ShadowToast.showedToast("今日机会已用完，明天再来吧"));
            assertNull(dialog(wheel, FreeDialog.class));
            // Still 1: the refused tap must not count as a spin.
            assertEquals(1, SpLuckyWheelTimes.getLuckyWheelDrawTimes());
        } finally {
            AdConfig.OPEN_AD = true;
        }
    }

    /** Spins once and checks that the prize the wheel stopped at reached the account. */
    private static void spinAndCheckThePrize(LuckyWheelActivity wheel) {
        double score = SpScore.getScore();
        int active = SpActive.getActive();
        tap(wheel.findViewById(R.id.iv_start));
        advance(3000);
        waitUntil("the prize", () -> text(wheel, R.id.tv_result).startsWith("恭喜获得"));
        // The result reads 恭喜获得 plus a number and a unit: for example 恭喜获得50金币 gives amount 50 in
        // coins, so the score must reach score + 50.
        Matcher prize = Pattern.compile("恭喜获得(\\d+)(金币|活跃度)").matcher(text(wheel, R.id.tv_result));
        assertTrue(prize.matches());
        int amount = Integer.parseInt(prize.group(1));
        if (prize.group(2).equals("金币")) {
            waitUntil("the coins", () -> SpScore.getScore() == score + amount);
        } else {
            waitUntil("the activity", () -> SpActive.getActive() == active + amount);
        }
        // Dismisses the FreeDialog that shows the prize before the caller reads the counter or
        // taps the wheel again.
        tap(shown(wheel, FreeDialog.class).findViewById(R.id.tv_confirm));
    }
}

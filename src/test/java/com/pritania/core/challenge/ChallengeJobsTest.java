package com.pritania.core.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.StaticLayout;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.cache.SpExchange;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.core.challenge.dialog.ChallengeBindWxDialog;
import com.pritania.core.challenge.dialog.ChallengeDoubleScoreDialog;
import com.pritania.core.challenge.dialog.ChallengeDoubleTipDialog;
import com.pritania.core.challenge.dialog.ChallengeGetScoreDialog;
import com.pritania.core.challenge.dialog.ChallengeGiftPoolDialog;
import com.pritania.core.challenge.dialog.ChallengeResultDialog;
import com.pritania.core.challenge.dialog.ChallengeResultFailDialog;
import com.pritania.core.challenge.dialog.ChallengeUpDialog;
import com.pritania.core.challenge.dialog.ExitChallengeDialog;
import com.pritania.core.challenge.dialog.OpenNotificationPkDialog;
import com.pritania.core.challenge.record.ChallengeRecordActivity;
import com.pritania.core.challenge.record.ChallengeRecordDecActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.WebRuleTipNewNormalDialog;
import com.pritania.super_doubling.SuperRewardDialog;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.widget.barrage.BarrageView;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/**
 * The PK challenge from the program's start: 游戏 tab -> PK entry -> ChallengeActivity with
 * one ChallengeFragment per session, against stubs/server's 20-minute sessions.
 */
public class ChallengeJobsTest extends AppTestCase {

    private static final long PERIOD = 20 * 60_000L;

    /**
     * Frames run only as the clock is advanced: the PK page's endless animations (podium SVGA loop,
     * auto-scrolling gift pool, barrage) would otherwise keep Robolectric's idle loop moving the clock
     * on. The main thread's Choreographer and animation clock outlive the test while the clock starts
     * again from zero: the last frame time an earlier test left would hold every animation (a pager's
     * scroll too) until the clock got there. The system calendar is a provider that keeps what is
     * written to it. The server's clock holds still but for the test's shifts, so that the seeded
     * players' scores, and the ranks read at different moments, don't move with a slow machine.
     */
    @Before
    public void setUpDevice() {
        StubServer.holdClock();
        ShadowChoreographer.setPaused(true);
        ReflectionHelpers.setField(Choreographer.getInstance(), "mLastFrameTimeNanos", 0L);
        Object animationClock = ((ThreadLocal<?>) ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState")).get();
        ReflectionHelpers.setField(animationClock, "lastReportedTimeMillis", 0L);
        ReflectionHelpers.setField(animationClock, "currentVsyncTimeMillis", 0L);
        Calendars.rows.clear();
        Robolectric.setupContentProvider(Calendars.class, "com.android.calendar");
    }

    /** Sessions as tabs (the running one chosen), barrage, first-visit guide, rules, exit prompt. */
    @Test
    public void hubShowsSessionsGuideRulesAndAsksBeforeLeavingARunningPk() {
        StubServer.shiftClock(untilNextSession() + 5 * 60_000L); // the one before has been settled
        ChallengeActivity pk = openPk();
        TabLayout tabs = pk.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("已结束 实时PK中 暂未开启", tabStates(tabs));
        assertEquals(1, tabs.getSelectedTabPosition());
        waitUntil("the barrage", () -> texts(pk.findViewById(R.id.barrageView)).contains("恭喜用户"));

        assertEquals(View.VISIBLE, pk.findViewById(R.id.cl_guide).getVisibility());
        dismissGuide(pk);
        assertTrue(SpChallenge.INSTANCE.getChallengeGuide());
        assertEquals(View.GONE, pk.findViewById(R.id.cl_guide).getVisibility());

        tap(pk.findViewById(R.id.tv_title_right));
        waitUntil("the rules", () -> dialog(pk, WebRuleTipNewNormalDialog.class) != null);

        assertTrue(SpChallenge.INSTANCE.getChallengeIsRun());
        back(pk);
        DialogFragment exit = dialog(pk, ExitChallengeDialog.class);
        assertNotNull(exit);
        tap(exit.getView().findViewById(R.id.tv_confirm)); // 继续PK
        assertFalse(pk.isFinishing());
        back(pk);
        DialogFragment again = dialog(pk, ExitChallengeDialog.class);
        pass(3_000); // 残忍退出 unlocks after 3 s
        tap(again.getView().findViewById(R.id.tv_exit_btn));
        assertTrue(pk.isFinishing());
    }

    /** A tourist's first PK action asks to bind WeChat: account merge, app/appLogin, skin/pk/bind_wechat. */
    @Test
    public void bindingWechatMergesTheTouristAccountAndUnlocksPk() {
        StubServer.shiftClock(untilNextSession() + 5 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        ChallengeFragment page = shown(pk);
        assertEquals(0, SpChallenge.INSTANCE.getChallengeBindWX());
        tap(page.getView().findViewById(R.id.cl_add_score));
        DialogFragment gate = dialog(pk, ChallengeBindWxDialog.class);
        assertNotNull(gate);
        assertNull("no video before binding", dialog(pk, ChallengeGetScoreDialog.class));

        tap(gate.getView().findViewById(R.id.tv_confirm));
        waitUntil("the account dialog", () -> dialog(pk, BindingDialog.class) != null);
        assertTrue(texts(dialog(pk, BindingDialog.class).getView()).contains("金币0，活跃度0"));
        tap(dialog(pk, BindingDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the binding", () -> SpChallenge.INSTANCE.getChallengeBindWX() == 1);
        assertEquals(LoginPlatform.Wechat, SpUser.getUserInfo().getLoginPlatform());
        assertTrue(ShadowToast.showedToast("绑定成功"));

        // The same button now plays the video and the server counts it for the merged account.
        addScore(pk, R.id.cl_add_score);
        assertEquals("10", text(page.getView(), R.id.tv_my_rank_fool));
        assertEquals(SpUser.getUserInfo().getName(), page.bean.getMine().getName());
    }

    /** The running session's page: podium, countdown, gift pool, barrage switch, one-minute poll. */
    @Test
    public void sessionPageShowsPodiumCountdownGiftPoolAndPollsTheRanking() {
        StubServer.shiftClock(untilNextSession() + 5 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        View page = shown(pk).getView();
        assertEquals("距开奖", text(page, R.id.tv_title));
        assertTrue(text(page, R.id.tv_time1).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("当前已有12人正在PK", text(page, R.id.tv_challenge_num));
        String podium = podium(page);
        assertTrue(podium, podium.matches(".+ \\d+分 .+ \\d+分 .+ \\d+分"));

        tap(page.findViewById(R.id.v_pool));
        DialogFragment pool = dialog(pk, ChallengeGiftPoolDialog.class);
        assertEquals(4, ((RecyclerView) pool.getView().findViewById(R.id.rv_ranking)).getAdapter().getItemCount());
        assertTrue(texts(pool.getView()).contains("4-10")); // the tiers 1, 2, 3 and 4-10
        tap(pool.getView().findViewById(R.id.iv_close));

        BarrageView barrage = pk.findViewById(R.id.barrageView);
        waitUntil("the barrage", () -> texts(barrage).contains("恭喜用户"));
        tap(page.findViewById(R.id.iv_danmu));
        assertFalse(SpChallenge.INSTANCE.getChallengeOpenDanMu());
        assertFalse(barrage.running);

        // The seeded players score on while the session runs; the page asks again after a minute.
        StubServer.shiftClock(5 * 60_000L);
        pass(60_000);
        waitUntil("the next poll", () -> !podium(page).equals(podium));
    }

    /**
     * A PK reward video adds the server's gain; the own row shows the new score and rank, and an
     * overtake tells how many videos the gap to the next player takes.
     */
    @Test
    public void watchingVideosAddsScoreAndRaisesTheRanking() {
        StubServer.pkPaces(90, 19, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        StubServer.shiftClock(untilNextSession() + 60_000L); // the seeded players have about 90, 19, 3 and 0 points
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        bindWechat(pk);
        ChallengeFragment page = shown(pk);
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_my_rank).getVisibility());

        addScore(pk, R.id.cl_add_score);
        assertEquals("10", text(page.getView(), R.id.tv_my_rank_fool));
        int first = Integer.parseInt(text(page.getView(), R.id.tv_my_rank_num));
        assertEquals("预计再看3个广告 可提升1名", addScore(pk, R.id.cl_add_score)); // 90 - 20 > 60
        assertEquals("20", text(page.getView(), R.id.tv_my_rank_fool));
        assertTrue(Integer.parseInt(text(page.getView(), R.id.tv_my_rank_num)) < first);
        assertEquals("2/5", text(page.getView(), R.id.tv_process));

        StubServer.shiftClock(7 * 60_000L); // about 720, 152, 24 and 0 points
        pass(60_000);
        waitUntil("the poll", () -> text(page.getView(), R.id.tv_my_rank_num).equals("4"));
        assertEquals("预计再看6个广告 可提升1名", addScore(pk, R.id.cl_add_score)); // 152 - 30 > 100
    }

    /**
     * Without a triple chance the button offers a video that counts toward one; the fifth video
     * unlocks it, and the super task (video, install and try the advertised app) triples a gain.
     */
    @Test
    public void fiveVideosUnlockATripleScoreThatTheSuperTaskPays() {
        StubServer.superPlayTime(5);
        StubServer.shiftClock(untilNextSession() + 3 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        bindWechat(pk);
        ChallengeFragment page = shown(pk);
        View triple = page.getView().findViewById(R.id.cl_add_score_double);
        assertEquals(View.VISIBLE, triple.getVisibility());

        tap(triple);
        DialogFragment tip = dialog(pk, ChallengeDoubleTipDialog.class);
        assertTrue(texts(tip.getView()).contains("再看5个广告即可解锁一次三倍暴击"));
        tap(tip.getView().findViewById(R.id.tv_confirm));
        waitForScore(pk);
        assertEquals("1/5", text(page.getView(), R.id.tv_process));
        for (int i = 0; i < 4; i++) {
            addScore(pk, R.id.cl_add_score);
        }
        assertEquals("50", text(page.getView(), R.id.tv_my_rank_fool));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.svga_add_score_double).getVisibility());

        tap(triple);
        DialogFragment task = dialog(pk, SuperRewardDialog.class);
        View go = task.getView().findViewById(R.id.tv_operation);
        AppOpsManager appOps = (AppOpsManager) pk.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pk.getPackageName(), AppOpsManager.MODE_ALLOWED);
        tap(go); // the video
        installAndUse(pk, "com.example.trial");
        waitUntil("the trial", () -> ((TextView) go).getText().toString().equals("立即领奖"));
        tap(go);
        waitForScore(pk);
        assertEquals("80", text(page.getView(), R.id.tv_my_rank_fool)); // 50 + 3 x 10
        assertEquals(0, page.bean.getMulti().getUndo());
    }

    /** Reserving the next session (skin/pk/subscribe_act) and its calendar reminder. */
    @Test
    public void reservingTheNextSessionAddsACalendarReminder() {
        StubServer.shiftClock(untilNextSession() + 3 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        bindWechat(pk);
        TabLayout tabs = pk.findViewById(R.id.tab_layout);
        tap(tabs.getTabAt(2).view);
        ChallengeFragment next = page(pk, 2);
        waitUntil("the next session", () -> next.isResumed() && next.bean.getId() != 0);
        assertEquals("当前已有12人预约", text(next.getView(), R.id.tv_challenge_num));

        tap(next.getView().findViewById(R.id.iv_submit_next));
        tap(dialog(pk, OpenNotificationPkDialog.class).getView().findViewById(R.id.tv_confirm)); // 开启提醒
        waitUntil("the reservation", () -> ShadowToast.showedToast("预约成功"));
        waitUntil("the refreshed page", () -> text(next.getView(), R.id.tv_challenge_num).equals("当前已有13人预约"));
        assertEquals(1, next.bean.isSub());
        assertTrue("no reminder without calendar access", Calendars.rows.isEmpty());

        // The system asks for calendar access; the user allows it and comes back to the app.
        Intent prompt = shadowOf(pk).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        backFromSystemScreen(pk);
        waitUntil("the reminder", () -> ShadowToast.showedToast("开启成功"));
        assertNull(dialog(pk, OpenNotificationPkDialog.class));
        ContentValues event = Calendars.find("events");
        assertEquals("实时PK五分钟开场！冲榜赢现金", event.getAsString("description"));
        assertTrue(event.getAsString("title").endsWith("实时PK提醒"));
        assertEquals(DateUtil.stringToTimeMillis(next.bean.getStartTime()), (long) event.getAsLong("dtstart"));
        assertEquals(5, (int) Calendars.find("reminders").getAsInteger("minutes"));
        assertTrue(SpExchange.getOpenCalendar());

        tap(next.getView().findViewById(R.id.iv_submit_next));
        assertTrue(ShadowToast.showedToast("您已经预约该场次PK了"));
    }

    /** After the session ends the result shows the prize; it is claimed once, a second claim is refused. */
    @Test
    public void afterTheSessionTheResultShowsThePrizeWhichIsClaimedOnce() {
        // 90 s before the end the seeded players have nearly their final scores: rank 6 keeps a prize.
        StubServer.shiftClock(untilNextSession() + PERIOD - 90_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        bindWechat(pk);
        ChallengeFragment page = shown(pk);
        for (int i = 0; i < 15 && !(page.bean.getMine() != null && page.bean.getMine().getRanking() <= 6); i++) {
            addScore(pk, R.id.cl_add_score);
        }
        StubServer.shiftClock(90_000L + 62_000L); // ended and settled
        pass(60_000); // the page's poll
        waitUntil("the ended session", () -> text(page.getView(), R.id.tv_title).equals("已结束"));
        assertTrue(tabStates(pk.findViewById(R.id.tab_layout)).startsWith("已结束 已结束"));

        int rank = page.bean.getMine().getRanking();
        tap(page.getView().findViewById(R.id.iv_submit_next));
        waitUntil("the result", () -> dialog(pk, ChallengeResultDialog.class) != null);
        View result = dialog(pk, ChallengeResultDialog.class).getView();
        assertEquals("第" + rank + "名", text(result, R.id.tv_num));
        String prize = text(result, R.id.tv_name);
        tap(result.findViewById(R.id.tv_receive_score));
        waitUntil("the prize list", () -> shadowOf(pk).peekNextStartedActivity() != null);
        NewExchangeActivity prizes = follow(pk, NewExchangeActivity.class);
        assertEquals(2, prizes.getIntent().getIntExtra("NewExchangeActivity_vpPosition", -1));
        waitUntil("the PK prize", () -> texts(prizes.getWindow().getDecorView()).contains("第" + rank + "名"));
        assertTrue(texts(prizes.getWindow().getDecorView()).contains("发货中"));
        assertFalse(prize.isEmpty());

        tap(page.getView().findViewById(R.id.iv_submit_next));
        waitUntil("the result again", () -> dialog(pk, ChallengeResultDialog.class) != null);
        tap(dialog(pk, ChallengeResultDialog.class).getView().findViewById(R.id.tv_receive_score));
        waitUntil("the refusal", () -> ShadowToast.showedToast("奖励已领取"));
    }

    /** No prize: the fail dialog reserves the next session, gifting a starting score for taking part. */
    @Test
    public void withoutAPrizeTheResultReservesTheNextSessionWithAGiftedScore() {
        StubServer.shiftClock(untilNextSession() + PERIOD - 40_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        bindWechat(pk);
        ChallengeFragment page = shown(pk);
        addScore(pk, R.id.cl_add_score); // 10 points: below the seeded players at the end
        StubServer.shiftClock(40_000L + 62_000L);
        pass(60_000);
        waitUntil("the ended session", () -> text(page.getView(), R.id.tv_title).equals("已结束"));

        tap(page.getView().findViewById(R.id.iv_submit_next));
        waitUntil("the result", () -> dialog(pk, ChallengeResultFailDialog.class) != null);
        assertNull(dialog(pk, ChallengeResultDialog.class));
        tap(dialog(pk, ChallengeResultFailDialog.class).getView().findViewById(R.id.tv_reservation_next));
        waitUntil("the reservation", () -> ShadowToast.showedToast("预约成功，已赠送10积分"));
    }

    /** The leaderboard lists everyone of the session with the own row and the winners' marquee. */
    @Test
    public void leaderboardListsTheSessionWithTheOwnRow() {
        StubServer.shiftClock(untilNextSession() + 3 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        bindWechat(pk);
        ChallengeFragment page = shown(pk);
        addScore(pk, R.id.cl_add_score);

        tap(page.getView().findViewById(R.id.iv_paihang));
        ChallengeRankListActivity board = follow(pk, ChallengeRankListActivity.class);
        RecyclerView list = board.findViewById(R.id.rv_challenge_record);
        waitUntil("the ranking", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 13);
        View mine = board.findViewById(R.id.rl_my_rank);
        assertEquals(SpUser.getUserInfo().getName(), text(mine, R.id.tv_my_rank_my));
        assertEquals("10", text(mine, R.id.tv_my_rank_fool));
        assertEquals(page.bean.getMine().getRanking(), Integer.parseInt(text(mine, R.id.tv_my_rank_num)));
        waitUntil("the marquee", () -> text(board.getWindow().getDecorView(), R.id.tv_marquee).startsWith("恭喜用户"));
    }

    /** Records: a tourist is asked to sign in with WeChat; then my sessions, past ones and a detail. */
    @Test
    public void recordsListMyAndPastSessionsWithTheirRanking() {
        StubServer.shiftClock(untilNextSession() + 3 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        tap(shown(pk).getView().findViewById(R.id.tv_challenge_record));
        ChallengeRecordActivity records = follow(pk, ChallengeRecordActivity.class);
        waitUntil("the sign-in offer", () -> texts(records.getWindow().getDecorView()).contains("登录微信查看自己的记录"));

        tap(records.findViewById(R.id.tv_login));
        waitUntil("the account dialog", () -> dialog(records, BindingDialog.class) != null);
        tap(dialog(records, BindingDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the sign-in", () -> SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat);
        // The hub hears the login and binds WeChat for the payout by itself.
        waitUntil("the payout binding", () -> SpChallenge.INSTANCE.getChallengeBindWX() == 1);
        records.finish();

        addScore(pk, R.id.cl_add_score);
        tap(shown(pk).getView().findViewById(R.id.tv_challenge_record));
        ChallengeRecordActivity mine = follow(pk, ChallengeRecordActivity.class);
        String start = DateUtil.extractTimeFromStringHour(shown(pk).bean.getStartTime());
        waitUntil("my session", () -> tab(mine, 0) != null && texts(tab(mine, 0)).contains(start));

        tap(((RecyclerView) tab(mine, 0).findViewById(R.id.rv_challenge_record)).getChildAt(0));
        ChallengeRecordDecActivity detail = follow(mine, ChallengeRecordDecActivity.class);
        waitUntil("its ranking", () -> texts(detail.findViewById(R.id.rv_challenge_record)).matches("(?s).*\\d+分.*"));
        assertEquals("10", text(detail.findViewById(R.id.rl_my_rank), R.id.tv_my_rank_fool));
        assertEquals(SpUser.getUserInfo().getName(), text(detail.findViewById(R.id.rl_my_rank), R.id.tv_my_rank_my));

        TabLayout tabs = mine.findViewById(R.id.tab_layout);
        tap(tabs.getTabAt(1).view);
        waitUntil("past sessions", () -> texts(tab(mine, 1)).split("奖励名单").length > 3);
    }

    /** The score and rank-up dialogs keep their numbers when the system recreates the screen. */
    @Test
    public void scoreDialogsKeepTheirNumbersWhenTheScreenIsRecreated() {
        StubServer.shiftClock(untilNextSession() + 3 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        String avatar = "http://127.0.0.1:" + PORT + "/img/p101.png";
        DialogUtil.showPkDoubleScoreDialog(pk, 30, null);
        DialogUtil.showPkScoreDialog(pk, 10, 40, 2, null);
        DialogUtil.showPkRankingUpDialog(pk, avatar, avatar, "3", "5", "我", "玩家", "20", "40", 90, () -> { });
        advance(300);

        Bundle saved = new Bundle();
        ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(pk), "controller")).pause().stop().saveInstanceState(saved).destroy();
        ChallengeActivity again = Robolectric.buildActivity(ChallengeActivity.class, pk.getIntent()).setup(saved).get();
        advance(300);
        assertEquals("积分+30", text(dialog(again, ChallengeDoubleScoreDialog.class).getView(), R.id.tv_num));
        Object shown = ReflectionHelpers.getField(((ImageView) dialog(again, ChallengeGetScoreDialog.class).getView().findViewById(R.id.svga_get_score)).getDrawable(), "dynamicItem");
        Map<String, StaticLayout> numbers = ReflectionHelpers.getField(shown, "dynamicStaticLayoutText");
        assertEquals("10 30 40", numbers.get("num_get").getText() + " " + numbers.get("num_mine").getText() + " " + numbers.get("num_after").getText());
        DialogFragment up = dialog(again, ChallengeUpDialog.class);
        assertEquals("获得新排名 第 3名", text(up.getView(), R.id.tv_num));
        tap(up.getView().findViewById(R.id.tv_close));
        assertNull(dialog(again, ChallengeUpDialog.class));
    }

    /** The score and rank-up dialogs closed while their animation still loads. */
    @Test
    public void scoreDialogsClosedWhileTheirAnimationLoadsCloseQuietly() {
        StubServer.shiftClock(untilNextSession() + 3 * 60_000L);
        ChallengeActivity pk = openPk();
        dismissGuide(pk);
        String avatar = "http://127.0.0.1:" + PORT + "/img/p101.png";
        DialogUtil.showPkScoreDialog(pk, 10, 40, 1, null);
        closeWhileParsing(pk, ChallengeGetScoreDialog.class);
        DialogUtil.showPkRankingUpDialog(pk, avatar, avatar, "3", "5", "我", "玩家", "20", "40", 90, () -> { });
        closeWhileParsing(pk, ChallengeUpDialog.class); // after the avatars, before the parse
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Shows the dialog just opened and, once its worker thread has handed the animation's parse to
     * the main thread (the app's clock held), closes it before the parse completes.
     */
    private static void closeWhileParsing(ChallengeActivity pk, Class<? extends DialogFragment> type) {
        pk.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < 250 && (i < 5 || Thread.getAllStackTraces().values().stream()
                .anyMatch(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(type.getName())))); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        dialog(pk, type).dismissAllowingStateLoss();
        advance(300);
        assertNull(dialog(pk, type));
    }

    /** Start, 游戏 tab, the PK entry, and the hub with its pages loaded. */
    private static ChallengeActivity openPk() {
        MainActivity main = startApp();
        ViewGroup bottom = (ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent();
        TabLayout tabs = bottom.findViewById(R.id.tab_layout);
        tap(tabs.getTabAt(3).view);
        waitUntil("the PK entry", () -> main.findViewById(R.id.iv_pk).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.iv_pk));
        ChallengeActivity pk = follow(main, ChallengeActivity.class);
        waitUntil("the running session", () -> shown(pk) != null && shown(pk).bean.getId() != 0);
        return pk;
    }

    private static void dismissGuide(ChallengeActivity pk) {
        ViewGroup decor = (ViewGroup) pk.getWindow().getDecorView();
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(texts(mask).contains("我知道了"));
        tap(((ViewGroup) mask).getChildAt(0));
    }

    /** The gate of every PK action, for a tourist: 去绑定, then the account dialog's confirm. */
    private static void bindWechat(ChallengeActivity pk) {
        tap(shown(pk).getView().findViewById(R.id.cl_add_score));
        tap(dialog(pk, ChallengeBindWxDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the account dialog", () -> dialog(pk, BindingDialog.class) != null);
        tap(dialog(pk, BindingDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the binding", () -> SpChallenge.INSTANCE.getChallengeBindWX() == 1);
    }

    /**
     * Taps an add-score button of the shown page and lets the video, the score animation and a rank-up
     * run; answers the rank-up's hint, or null.
     */
    private static String addScore(ChallengeActivity pk, int button) {
        tap(shown(pk).getView().findViewById(button));
        return waitForScore(pk);
    }

    private static String waitForScore(ChallengeActivity pk) {
        waitUntil("the score", () -> dialog(pk, ChallengeGetScoreDialog.class) != null);
        waitUntil("the score shown", () -> {
            advance(200); // the animation runs on the app's clock alone
            return dialog(pk, ChallengeGetScoreDialog.class) == null;
        });
        DialogFragment up = dialog(pk, ChallengeUpDialog.class);
        String hint = up == null ? null : text(up.getView(), R.id.tv_next);
        if (up != null) {
            tap(up.getView().findViewById(R.id.tv_close));
        }
        pass(3_000);
        return hint;
    }

    /** The user installs the app the video advertised and opens it. */
    private static void installAndUse(Activity activity, String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        advance(300);
        UsageStatsManager usage = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** The page of the selected tab. */
    private static ChallengeFragment shown(ChallengeActivity pk) {
        TabLayout tabs = pk.findViewById(R.id.tab_layout);
        ChallengeFragment page = page(pk, tabs.getSelectedTabPosition());
        return page != null && page.isResumed() ? page : null;
    }

    private static ChallengeFragment page(ChallengeActivity pk, int position) {
        return (ChallengeFragment) pk.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** The page of a pager's tab, once it is made. */
    private static View tab(ChallengeRecordActivity records, int position) {
        Fragment page = records.getSupportFragmentManager().findFragmentByTag("f" + position);
        return page == null ? null : page.getView();
    }

    private static String tabStates(TabLayout tabs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i > 0 ? " " : "").append(text(tabs.getTabAt(i).getCustomView(), R.id.tv_btn));
        }
        return out.toString();
    }

    private static String podium(View page) {
        return text(page, R.id.tv_first_name) + " " + text(page, R.id.tv_first_count) + " " + text(page, R.id.tv_second_name)
                + " " + text(page, R.id.tv_second_count) + " " + text(page, R.id.tv_third_name) + " " + text(page, R.id.tv_third_count);
    }

    /** Time from the server's now to the start of its next session (sessions run from local midnight). */
    private static long untilNextSession() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return PERIOD - (System.currentTimeMillis() - midnight.getTimeInMillis()) % PERIOD;
    }

    /** A user's tap: after the app's repeat-tap guard (500 ms of wall time), then the app runs on a little. */
    private static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(view.performClick());
        advance(300);
    }

    /** Lets the app's clock run on in steps, so that every timer tick on the way runs. */
    private static void pass(long millis) {
        for (long t = 0; t < millis; t += 250) {
            advance(250);
        }
    }

    /** The activity pauses under a system screen (a permission prompt) and resumes when it closes. */
    private static void backFromSystemScreen(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "permission prompt closed"));
        advance(300);
    }

    private static void back(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no back button");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device's calendar provider: keeps the rows written to it, by table. */
    public static class Calendars extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        static ContentValues find(String table) {
            for (Object[] row : rows) {
                if (row[0].equals(table)) {
                    return (ContentValues) row[1];
                }
            }
            throw new AssertionError("nothing written to " + table);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i)[0].equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no calendar access");
            }
            rows.add(new Object[]{uri.getLastPathSegment(), values});
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}


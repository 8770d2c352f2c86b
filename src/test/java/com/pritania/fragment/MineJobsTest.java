/*
 * Runs the mine tab through its daily tasks, sign-in, rewards and account flows under Robolectric,
 * with StubServer answering the app's requests and moving its clock. Each test calls openMine,
 * which starts the app, selects tab index 4 and keeps the MineFragment in the mine field. Taps go
 * through tap(id), which sleeps past the real-time fast-click guard, clicks and then advances 50
 * ms. Dialogs are awaited by type with waitFor and confirm, which wait until the dialog and its
 * view both exist. restartApp replaces main and mine, so later asserts read the new screen.
 * ConfigManager.app is reset after every test because one test switches the build.
 */
package com.pritania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.activity.SettingActivity;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.SpWishList;
import com.pritania.cache.music.SpMusic;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.ExchangeCodeToProductDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.NewScoreChangeTipDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.ShowGoodCommentDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.service.BgmService;
import com.pritania.super_doubling.SpDoubling;
import com.pritania.super_doubling.SuperRewardDialog;
import com.pritania.super_doubling.UsagePermissionDialog;
import com.pritania.util.MarketUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** The 我的 tab, the account and login. */
public class MineJobsTest extends AppTestCase {

    /**
     * This is the main screen of the current run. openMine sets it, and restartApp replaces it.
     */
    private MainActivity main;
    /**
     * This is the MineFragment of main. selectMineTab finds it again, so it belongs to the current
     * main screen.
     */
    private MineFragment mine;

    @After
    public void defaultBuild() {
        // ConfigManager.app is static, so the SkinTycoon build set by the download test would
        // otherwise carry into later tests.
        ConfigManager.app = APP.QuYouXia;
    }

    @Test
    public void quickEarnPaysCoinsAndActivityAfterAVideo() {
        openMine();
        // Quick earn asks through a SimpleAlertDialog first. Confirming pays 500 coins, and the
        // coin dialog shows the new total.
        tap(R.id.ll_mini_coin);
        confirm(SimpleAlertDialog.class, R.id.rl_confirm);
        waitUntil("the coin loop", () -> dialog(main, NewScoreChangeTipDialog.class) != null);
        assertEquals(500, SpScore.getScore(), 0.01);
        assertEquals("500", text(R.id.tv_mine_score));

        dialog(main, NewScoreChangeTipDialog.class).getView().findViewById(R.id.iv_close).performClick();
        // Quick activity also asks first, and pays 1 activity shown in tv_mine_active.
        tap(R.id.ll_active);
        confirm(SimpleAlertDialog.class, R.id.rl_confirm);
        waitUntil("the active loop", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals(1, SpActive.getActive());
        assertEquals("1", text(R.id.tv_mine_active));
    }

    @Test
    public void dailyVideoTaskUnlocksWithOneVideoThenPays300Once() {
        openMine();
        // The first tap only plays the video that unlocks the task. The second tap claims 300
        // coins, and a third tap brings the FreeDialog saying to come back tomorrow, with the
        // balance still at 300.
        tap(R.id.rl_watch_video);
        advance(100);
        assertEquals(0, SpScore.getScore(), 0.01); // the video only unlocks the task
        tap(R.id.rl_watch_video);
        waitUntil("the coin loop", () -> dialog(main, NewScoreChangeTipDialog.class) != null);
        assertEquals(300, SpScore.getScore(), 0.01);

        // Every dialog is dismissed so the FreeDialog awaited below can only come from the third
        // tap.
        closeAll(main);
        tap(R.id.rl_watch_video);
        waitUntil("the done notice", () -> dialog(main, FreeDialog.class) != null);
        assertTrue(texts(dialog(main, FreeDialog.class).getView()).contains("明天再来"));
        assertEquals(300, SpScore.getScore(), 0.01);
    }

    @Test
    public void tenVideosTaskCountsEachVideoThenPays20Activity() {
        openMine();
        // Each tap plays one video, and the title's counter must read i/10 before the next tap.
        // This way every video is counted on its own, not just the final total.
        for (int i = 1; i <= 10; i++) {
            tap(R.id.rl_watch_video_times);
            final int n = i;
            waitUntil("video " + i, () -> text(R.id.tv_watch_video_times_title).contains("(" + n + "/10)"));
        }
        // Ten videos alone pay nothing. The eleventh tap claims the 20 activity.
        assertEquals(0, SpActive.getActive());
        tap(R.id.rl_watch_video_times);
        waitUntil("the active loop", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals(20, SpActive.getActive());
    }

    @Test
    public void wheelTaskOpensTheWheelUntilThreeDrawsThenPays() {
        openMine();
        tap(R.id.rl_sign_times);
        LuckyWheelActivity wheel = follow(main, LuckyWheelActivity.class);
        // The first draw of the wheel is free. For draws 2 and 3, the start button first brings a
        // FreeDialog whose confirm plays a video for another turn. advance(3100) lets the spin
        // finish in test time before the counter on the mine page is checked, and closeAll clears
        // the prize dialogs on the wheel screen.
        for (int i = 1; i <= 3; i++) {
            if (i > 1) { // the free turn is used up: a video gives another
                sleepPastFastClick();
                wheel.findViewById(R.id.iv_start).performClick();
                confirm(wheel, FreeDialog.class, R.id.tv_confirm);
            }
            sleepPastFastClick();
            wheel.findViewById(R.id.iv_start).performClick();
            advance(3100);
            final int n = i;
            waitUntil("draw " + i, () -> text(R.id.tv_sign_times_title).contains(n + "/3"));
            closeAll(wheel);
        }
        // The balance is measured rather than assumed to be 0, since the wheel's prizes can add
        // coins. The task itself must pay exactly 300 more.
        double before = SpScore.getScore();
        tap(R.id.rl_sign_times);
        waitUntil("the coin loop", () -> dialog(main, NewScoreChangeTipDialog.class) != null);
        assertEquals(before + 300, SpScore.getScore(), 0.01);
        closeAll(main);
        // Once the task is claimed, the same row only brings the done notice.
        tap(R.id.rl_sign_times);
        waitUntil("the done notice", () -> dialog(main, FreeDialog.class) != null);
    }

    @Test
    public void wishListAsksForAWishThenPaysAndOffersDouble() {
        openMine();
        tap(R.id.rl_wish_list);
        EditWishActivity edit = follow(main, EditWishActivity.class);
        // Submitting an empty wish is refused with a toast and the editor stays open.
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请写下你的心愿", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_wish)).setText("李白-凤求凰");
        sleepPastFastClick();
        edit.findViewById(R.id.tv_submit).performClick();
        // A submitted wish finishes the editor and sets today's wish flag. Claiming on the mine
        // page then pays 500 coins and clears the flag.
        assertTrue(edit.isFinishing());
        assertTrue(SpWishList.getTodayWish());

        tap(R.id.rl_wish_list);
        waitUntil("the double offer", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals(500, SpScore.getScore(), 0.01);
        assertFalse(SpWishList.getTodayWish());
        // Confirming the offer plays for more. The total must reach 1500, which is 1000 more than
        // the 500 already paid.
        confirm(ScoreChangeTipDialog.class, R.id.tv_confirm);
        waitUntil("the doubled coins", () -> SpScore.getScore() == 1500);
    }

    @Test
    public void redeemCodeFromARevealedCardOnceAndRefuseUnknownCodes() {
        openMine();
        tap(R.id.rl_mine_exchange_code);
        // The cards load after the dialog shows, so the wait also needs at least one card laid out
        // in the list.
        waitUntil("the code cards", () -> dialog(main, ScoreExchangeDialog.class) != null
                && ((RecyclerView) dialog(main, ScoreExchangeDialog.class).getView().findViewById(R.id.rv_exchange_free_code_get)).getChildCount() > 0);
        View exchange = dialog(main, ScoreExchangeDialog.class).getView();
        EditText code = exchange.findViewById(R.id.et_exchange_score_code);

        // An unknown code is refused with a toast. The 500 total asserted later shows it paid
        // nothing.
        code.setText("NOSUCHCODE");
        exchange.findViewById(R.id.tv_exchange_confirm).performClick();
        waitUntil("the refusal", () -> "兑换码不存在，请检查兑换码".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView cards = exchange.findViewById(R.id.rv_exchange_free_code_get);
        cards.getChildAt(0).performClick(); // hidden: a video reveals it
        // Confirming plays the video that reveals the first card.
        confirm(FreeDialog.class, R.id.tv_confirm);
        advance(100);
        cards.getChildAt(0).performClick(); // revealed: its code goes into the field
        // The field now holds the 8-character code of the revealed card.
        assertEquals(8, code.getText().length());
        // The confirm button was tapped before for the unknown code, so the guard has to be passed
        // again.
        sleepPastFastClick();
        exchange.findViewById(R.id.tv_exchange_confirm).performClick();
        waitUntil("the coins", () -> dialog(main, NewScoreChangeTipDialog.class) != null);
        assertEquals(500, SpScore.getScore(), 0.01);
        assertEquals("500", text(R.id.tv_mine_score));

        closeAll(main);
        tap(R.id.rl_mine_exchange_code); // the revealed card stays revealed; its code is spent
        View again = waitFor(ScoreExchangeDialog.class).getView();
        RecyclerView cardsAgain = again.findViewById(R.id.rv_exchange_free_code_get);
        waitUntil("the code cards", () -> cardsAgain.getChildCount() > 0);
        // Tapping the spent card only toasts 已经兑换 and leaves the field empty. Typing the same code
        // by hand is refused with 兑换码已被使用, and the balance stays 500.
        cardsAgain.getChildAt(0).performClick();
        assertEquals("已经兑换", ShadowToast.getTextOfLatestToast());
        EditText field = again.findViewById(R.id.et_exchange_score_code);
        assertEquals("", field.getText().toString());
        field.setText(code.getText()); // typed by hand
        sleepPastFastClick();
        again.findViewById(R.id.tv_exchange_confirm).performClick();
        waitUntil("the refusal", () -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, SpScore.getScore(), 0.01);
    }

    @Test
    public void signInPaysEachDayOfTheRoundAndAMadeUpDay() {
        openMine();
        // These are the prizes of days 1 to 7 of a round and of day 8, which opens the next round.
        // Coins sum to 100 + 200 + 300 + 1000 + 100 = 1700 and activity to 5 + 10 + 20 = 35, the
        // totals asserted after the loop.
        String[] paid = {"100金币", "5活跃度", "200金币", "10活跃度", "300金币", "20活跃度", "1000金币", "100金币"};
        for (int day = 1; day <= 8; day++) { // day 8 is day 1 of the next round
            if (day > 1) {
                // Moves StubServer's clock one day ahead, so each sign-in lands on a new day.
                StubServer.shiftClock(86_400_000L);
            }
            tap(R.id.tv_mine_sign_in);
            // (day - 1) % 7 is the streak shown before signing: 0 on day 1, 6 on day 7, and 0
            // again on day 8 because 7 % 7 = 0.
            assertTrue(texts(waitFor(SignInDialog.class).getView()).contains("已连续签到" + (day - 1) % 7 + "天"));
            confirm(SignInDialog.class, R.id.tv_sign_in);
            assertTrue(texts(waitFor(SignInResultDialog.class).getView()).contains("获得" + paid[day - 1] + "，"));
            confirm(SignInResultDialog.class, R.id.tv_confirm);
        }
        assertEquals("1700", text(R.id.tv_mine_score));
        assertEquals("35", text(R.id.tv_mine_active));

        // A second sign-in on the same day turns the button into 今日已签到. Tapping it brings no
        // result dialog and pays nothing, so the score stays 1700.
        tap(R.id.tv_mine_sign_in); // a second time the same day
        TextView again = waitFor(SignInDialog.class).getView().findViewById(R.id.tv_sign_in);
        assertEquals("今日已签到", again.getText().toString());
        confirm(SignInDialog.class, R.id.tv_sign_in);
        assertNull(dialog(main, SignInResultDialog.class));
        assertEquals(1700, SpScore.getScore(), 0.01);

        StubServer.shiftClock(2 * 86_400_000L); // two days on: yesterday was missed
        tap(R.id.tv_mine_sign_in);
        assertTrue(texts(waitFor(SignInDialog.class).getView()).contains("已连续签到0天"));
        // tv_re_sign mends the missed day, paying 5 activity: 35 + 5 = 40.
        confirm(SignInDialog.class, R.id.tv_re_sign);
        assertTrue(texts(waitFor(SupSignInResultDialog.class).getView()).contains("获得5活跃度，"));
        confirm(SupSignInResultDialog.class, R.id.tv_confirm);
        assertEquals("40", text(R.id.tv_mine_active));

        // The streak now reads 2, the last signed day plus the mended one. Today is still
        // unsigned, and with nothing left to mend the make-up button is GONE.
        tap(R.id.tv_mine_sign_in);
        View mended = waitFor(SignInDialog.class).getView();
        assertTrue(texts(mended).contains("已连续签到2天"));
        assertEquals(View.GONE, mended.findViewById(R.id.tv_re_sign).getVisibility());
    }

    @Test
    public void musicSwitchesOffAndOn() {
        openMine();
        CheckBox music = mine.getView().findViewById(R.id.cb_music);
        assertTrue(music.isChecked());
        // Empties Robolectric's records of started and stopped services, so the reads below see
        // only what the switch does. Each get call removes one record, so the empty body is
        // enough.
        while (shadowOf(main).getNextStartedService() != null || shadowOf(main).getNextStoppedService() != null) {
            // what the start did with the music so far
        }
        // Unchecking saves the switch off and stops BgmService. A video played while it is off
        // must start no service.
        music.performClick();
        assertFalse(SpMusic.isOpenMusic());
        Intent stopped = shadowOf(main).getNextStoppedService();
        assertEquals(BgmService.class.getName(), stopped.getComponent().getClassName());
        tap(R.id.rl_watch_video); // a video with the music off leaves it off
        advance(100);
        assertNull(shadowOf(main).getNextStartedService());

        // Checking again saves the switch on and starts BgmService with its play action.
        music.performClick();
        assertTrue(SpMusic.isOpenMusic());
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(BgmService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.jack..action.ACTION_MUSIC_PLAY", started.getAction());
    }

    @Test
    public void loggedOutUserLogsInWithWechatAfterConsent() {
        openMine();
        tap(R.id.iv_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        // Logging out in the settings clears the login, and the mine page name reads 点击登录.
        setting.findViewById(R.id.tv_logout).performClick();
        advance(50);
        assertFalse(SpUser.checkLogin());
        assertEquals("点击登录", text(R.id.tv_mine_name));
        tap(R.id.iv_call_service); // no name for the online service: the service page
        follow(main, CustomerServiceActivity.class);

        tap(R.id.tv_mine_name);
        LoginActivity login = follow(main, LoginActivity.class);
        // Disagreeing closes the consent dialog and leaves the user logged out.
        login.findViewById(R.id.ll_login_wechat).performClick();
        confirm(login, LoginDisclaimerDialog.class, R.id.tv_disagree);
        assertNull(dialog(login, LoginDisclaimerDialog.class));
        assertFalse(SpUser.checkLogin());

        // The same login row is tapped a second time, so the guard must be passed again.
        sleepPastFastClick();
        login.findViewById(R.id.ll_login_wechat).performClick();
        LoginDisclaimerDialog consent = (LoginDisclaimerDialog) waitFor(login, LoginDisclaimerDialog.class);
        TextView content = consent.getView().findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        NoX5H5Activity page = follow(login, NoX5H5Activity.class);
        assertEquals("http://127.0.0.1:" + PORT + "/static/html/mzsm.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Agreeing logs in and finishes the login screen. The name starts with 微信用户, and the
        // profile names the login platform.
        consent.getView().findViewById(R.id.tv_agree).performClick();
        waitUntil("logged in", login::isFinishing);
        assertTrue(SpUser.checkLogin());
        assertTrue(text(R.id.tv_mine_name).startsWith("微信用户"));
        tap(R.id.tv_mine_name);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        assertEquals("微信登录", ((TextView) info.findViewById(R.id.tv_platform)).getText().toString());
    }

    @Test
    public void touristSeesTheProfileBindsWechatAndTakesTheBindPrize() {
        openMine();
        // A tourist account shows the binding tip on the mine page.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_binding_tip).getVisibility());
        tap(R.id.tv_daily_bind_account);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        assertTrue(texts(info.getWindow().getDecorView()).contains("游客"));
        // Binding takes two confirmations, BindingAlertDialog then BindingDialog. Afterwards the
        // profile's platform changes and the tip on the mine page is GONE.
        confirm(info, BindingAlertDialog.class, R.id.tv_confirm);
        confirm(info, BindingDialog.class, R.id.tv_confirm);
        waitUntil("bound", () -> "微信登录".equals(((TextView) info.findViewById(R.id.tv_platform)).getText().toString()));
        assertTrue(SpUser.getUserInfo().getName().startsWith("微信用户"));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_binding_tip).getVisibility());

        // The first tap after binding pays 888 coins and hides the bind row.
        tap(R.id.tv_daily_bind_account);
        waitUntil("the coin loop", () -> dialog(main, ScoreChangeTipDialog.class) != null);
        assertEquals(888, SpScore.getScore(), 0.01);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.rl_bind_account).getVisibility());
        closeAll(main);
        tap(R.id.tv_daily_bind_account); // taken: back to the profile
        follow(main, UserInfoActivity.class);
        assertEquals(888, SpScore.getScore(), 0.01);

        // What a phone-binding screen answers (no such screen is in the source): only 33/33 pays.
        closeAll(main);
        // Only the request and result pair 33/33 pays 500, so the total waits for 888 + 500 =
        // 1388.
        mine.onActivityResult(33, 0, null);
        mine.onActivityResult(33, 33, null);
        waitUntil("the phone prize", () -> SpScore.getScore() == 888 + 500);
    }

    @Test
    public void downloadTaskPaysAfterTheVideoAndSixtySecondsInTheAdvertisedApp() {
        ConfigManager.app = APP.SkinTycoon; // the build whose task list has the download rows
        openMine();
        // In this build the download row is shown and the wish row is hidden.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.rl_down_app_one).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.rl_wish_list).getVisibility());
        AppOpsManager ops = main.getSystemService(AppOpsManager.class);
        // Usage access is denied at first. The task therefore brings UsagePermissionDialog, whose
        // button starts the system usage access settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                main.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(R.id.rl_down_app_one);
        SuperRewardDialog task = waitFor(SuperRewardDialog.class);
        task.getView().findViewById(R.id.tv_operation).performClick(); // no usage access yet
        waitFor(UsagePermissionDialog.class).getView().findViewById(R.id.tv_btn).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                main.getPackageName(), AppOpsManager.MODE_ALLOWED); // granted in the settings

        sleepPastFastClick();
        task.getView().findViewById(R.id.tv_operation).performClick(); // the video with the app
        advance(500);
        // The user installs the advertised app from the video and plays it for a minute.
        String pkg = "com.example.trial";
        long now = System.currentTimeMillis();
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        app.firstInstallTime = now - 120_000;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = pkg;
        app.applicationInfo.nonLocalizedLabel = "试玩游戏";
        shadowOf(main.getPackageManager()).installPackage(app);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        advance(50);
        assertTrue(texts(task.getView()).contains("打开试玩游戏APP注册体验"));
        UsageStatsManager usm = main.getSystemService(UsageStatsManager.class);
        // A foreground event 61 s ago gives more than the 60 s of use the task needs. Until the
        // app checks, SpDoubling still holds 0.
        shadowOf(usm).addEvent(pkg, now - 61_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        assertEquals(0, SpDoubling.getMineLoadDownAppOne());
        // Three seconds of test time let the task's check run and turn the button into 返回领取.
        // Tapping it stores step 1.
        advance(3_000);
        TextView operation = task.getView().findViewById(R.id.tv_operation);
        assertEquals("返回领取", operation.getText().toString());
        sleepPastFastClick();
        operation.performClick();
        assertEquals(1, SpDoubling.getMineLoadDownAppOne());

        // A tap on the row now pays 300 coins and moves the stored step to 2.
        tap(R.id.rl_down_app_one);
        waitUntil("the coin loop", () -> dialog(main, NewScoreChangeTipDialog.class) != null);
        assertEquals(300, SpScore.getScore(), 0.01);
        assertEquals(2, SpDoubling.getMineLoadDownAppOne());
    }

    @Test
    public void fiveStarReviewPays2888OnceAfterFiveSecondsInTheMarket() throws Exception {
        // 应用宝, the market of the default channel, is installed and takes market:// links.
        ComponentName store = new ComponentName(MarketUtil.MARKET_PKG_NAME_YINGYONGBAO, "com.tencent.android.qqdownloader.Details");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("market");
        // The activity is added before its filter is attached, the order the shadow package
        // manager's methods need.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, links);
        openMine();
        View card = mine.getView().findViewById(R.id.cl_good_comment);
        waitUntil("the review card", () -> card.getVisibility() == View.VISIBLE);

        // Coming back after 2 s is refused with a toast and pays nothing.
        review(store);
        backFromMarket(2_000);
        assertEquals("抱歉 未检测到您的五星好评，请明日再试叭~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SpScore.getScore(), 0.01);

        // Coming back after 5 s pays. The card is then GONE.
        review(store);
        backFromMarket(5_000);
        waitUntil("the coin loop", () -> dialog(main, NewScoreChangeTipDialog.class) != null);
        assertEquals(2888, SpScore.getScore(), 0.01); // the server's total
        assertEquals("2888", text(R.id.tv_mine_score));
        assertEquals(View.GONE, card.getVisibility());

        restartApp();
        // A ViewModelProvider on the fragment returns the fragment's existing MineViewModel, so
        // the test reads the same LiveData the page observes.
        MineViewModel model = new ViewModelProvider(mine).get(MineViewModel.class);
        // After the restart, the server's one praise record keeps the card hidden, and the score
        // is still 2888.
        waitUntil("the praise record", () -> model.getHasChatPraiseRecordResult().getValue() != null);
        assertEquals(1, model.getHasChatPraiseRecordResult().getValue().getCount());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.cl_good_comment).getVisibility());
        assertEquals("2888", text(R.id.tv_mine_score));
    }

    /** 前往评论: a praise text is copied for pasting, then the market opens on the app's page. */
    private void review(ComponentName store) {
        tap(R.id.cl_good_comment);
        View dialog = waitFor(ShowGoodCommentDialog.class).getView();
        TextView praise = dialog.findViewById(R.id.tv_good_text);
        // The praise text loads after the dialog shows. The copy to the clipboard is checked only
        // once the text is there.
        waitUntil("the praise text", () -> praise.length() > 0);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(praise.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        sleepPastFastClick();
        dialog.findViewById(R.id.tv_confirm_good_comment).performClick();
        // The market start must target the registered store activity and open this app's details
        // by package name.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(store, market.getComponent());
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
    }

    /** The user is away in the market for the given time, then comes back to the app. */
    private void backFromMarket(long millis) {
        // Pauses main as leaving the app does, then moves the test clock by the time spent away.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        advance(millis);
        // Activity.performResume is called through reflection, with false and a reason string, to
        // resume main as a return from the market would. This lets the page's resume work run
        // after the time away.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back from the market"));
        advance(50);
    }

    @Test
    public void codeForAProductFliesIntoTheBag() {
        openMine();
        tap(R.id.rl_mine_exchange_code);
        ScoreExchangeDialog exchange = waitFor(ScoreExchangeDialog.class);
        RecyclerView cards = exchange.getView().findViewById(R.id.rv_exchange_free_code_get);
        // Exactly six cards must be laid out before the third card is tapped.
        waitUntil("the code cards", () -> cards.getChildCount() == 6);
        cards.getChildAt(2).performClick(); // the third code of an account gives a product
        // The first tap on the hidden card brings the FreeDialog whose confirm plays the revealing
        // video. The second tap puts its code in the field.
        confirm(FreeDialog.class, R.id.tv_confirm);
        advance(100);
        sleepPastFastClick();
        cards.getChildAt(2).performClick();
        exchange.getView().findViewById(R.id.tv_exchange_confirm).performClick();
        ExchangeCodeToProductDialog product = waitFor(ExchangeCodeToProductDialog.class);
        // This card's code gives a product, 60点券, instead of coins.
        assertTrue(texts(product.getView()).contains("60点券"));
        product.getView().findViewById(R.id.iv_close).performClick();
        advance(50);
        // Closing the product dialog covers both the mine page and the tab bar. After 5 s of test
        // time both covers are GONE again.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.v_mine_cover).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_tab_cover).getVisibility());
        advance(5000);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.v_mine_cover).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_tab_cover).getVisibility());

        tap(R.id.rl_mine_my_bag);
        MyBagActivity bag = follow(main, MyBagActivity.class);
        // The bag screen's list loads later, so the wait runs until it shows the 60点券 product.
        waitUntil("the bag", () -> texts(bag.getWindow().getDecorView()).contains("60点券"));
    }

    @Test
    public void rowsAndBannerLeadToTheirScreens() {
        openMine();
        tap(R.id.rl_exchange_record);
        follow(main, NewExchangeActivity.class);
        tap(R.id.rl_mine_exchange_detail);
        follow(main, ExchangeDetailActivity.class);
        Banner banner = mine.getView().findViewById(R.id.banner);
        banner.setCurrentItem(2, false); // the second page (after the loop's copy of the last): the wheel
        advance(50);
        // ViewPager2 keeps its pages in a RecyclerView as its first child. The holder at adapter
        // position 2 is the page just selected.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        follow(main, LuckyWheelActivity.class);
    }

    @Test
    public void feedbackReplyLightsTheRedDotsUntilRead() {
        openMine();
        tap(R.id.iv_feedback);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        // An empty submit is refused with a toast. A filled one finishes the screen with a thanks
        // toast.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("兑换的皮肤什么时候到账？");
        sleepPastFastClick();
        feedback.findViewById(R.id.tv_submit).performClick();
        waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        restartApp(); // the reply is looked for at start
        // The reply found at start lights the red dot on the mine page and, inside feedback, the
        // dot by the title.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.iv_reply_info_red).getVisibility());
        tap(R.id.iv_feedback);
        FeedbackActivity again = follow(main, FeedbackActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_reply_red).getVisibility());
        // The title's right button starts H5Activity on a url ending with the user's uid. After
        // that, the mine page's dot is GONE.
        again.findViewById(R.id.tv_title_right).performClick();
        Intent replies = shadowOf(again).getNextStartedActivity();
        assertTrue(replies.getStringExtra(H5Activity.KEY_URL).endsWith("uid=" + SpUser.getUserInfo().getUid()));
        advance(50);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.iv_reply_info_red).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private void openMine() {
        main = startApp();
        selectMineTab();
    }

    private void selectMineTab() {
        // mine is cleared first, so assertNotNull fails when no MineFragment is found instead of
        // keeping the fragment of an earlier run. The loop keeps the last match.
        mine = null;
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        // Index 4 is the mine tab.
        tabs.getTabAt(4).select();
        advance(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        assertNotNull(mine);
    }

    /** Taps a view of the mine page; taps closer than FastClickUtil's 500 ms are dropped by the app. */
    private void tap(int id) {
        // Sleeps first so this tap is not dropped as a repeat of the previous one. advance then
        // lets the click's work run.
        sleepPastFastClick();
        mine.getView().findViewById(id).performClick();
        advance(50);
    }

    /** The app's fast-click guards read the real clock: taps closer than 500 ms are dropped. */
    private static void sleepPastFastClick() {
        try {
            // 510 ms is 10 ms past the app's 500 ms window.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private void confirm(Class<? extends DialogFragment> type, int button) {
        // Dialogs on the mine page are shown by main.
        confirm(main, type, button);
    }

    private static void confirm(FragmentActivity activity, Class<? extends DialogFragment> type, int button) {
        // A dialog fragment can be found before its view is created, so the wait needs both before
        // the button is looked up.
        waitUntil(type.getSimpleName(), () -> dialog(activity, type) != null && dialog(activity, type).getView() != null);
        dialog(activity, type).getView().findViewById(button).performClick();
        advance(50);
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T waitFor(Class<T> type) {
        // The cast to T relies on dialog returning a fragment of the requested type.
        return (T) waitFor(main, type);
    }

    private static DialogFragment waitFor(FragmentActivity activity, Class<? extends DialogFragment> type) {
        waitUntil(type.getSimpleName(), () -> dialog(activity, type) != null && dialog(activity, type).getView() != null);
        return dialog(activity, type);
    }

    /** Starts the program again (a later run: no disclaimer) and opens the mine tab. */
    private void restartApp() {
        // SplashActivity is launched again. If the next screen it starts is not MainActivity, the
        // permission prompt is answered yes first.
        SplashActivity splash = launch(SplashActivity.class);
        waitUntil("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        if (!shadowOf(splash).peekNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName())) {
            answerPermissionPrompt(splash, true);
            waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        }
        main = follow(splash, MainActivity.class);
        // mine is found again in the new main, so asserts read the restarted screen.
        selectMineTab();
    }

    private static void closeAll(FragmentActivity activity) {
        // Every dialog fragment is dismissed allowing state loss, so none is left for a later
        // dialog(...) lookup. advance lets the dismissals finish.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        advance(50);
    }
}

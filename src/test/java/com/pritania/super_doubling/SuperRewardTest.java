package com.pritania.super_doubling;

import static com.pritania.util.RewardChainTest.awaitDialog;
import static com.pritania.util.RewardChainTest.clickItem;
import static com.pritania.util.RewardChainTest.earnByExitPrompt;
import static com.pritania.util.RewardChainTest.passGuide;
import static com.pritania.util.RewardChainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.GetActiveDialog;
import com.sw.basiclib.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.Reports;
import stubserver.Switches;

/**
 * The super task that CheckAccountUtil puts before a gated step when the server turns it
 * on; here the prize tap of a user short of activity (gate 1).
 */
public class SuperRewardTest extends AppTestCase {

    private static final String GAME = "com.example.game";

    @Test
    public void videoInstallAndTrialOpenTheGate() {
        Switches.superPlayTime(5);
        MainActivity main = startWithSuperTask();
        SuperRewardDialog task = openSuperTask(main);
        assertTrue(texts(task.getView()), texts(task.getView()).contains("下载安装 | 注册体验(5s） | 成功返回,解除反作弊检测 | 注册体验视频内APP领取"));

        tap(task, R.id.tv_operation);
        waitUntil("the video's click report", () -> Reports.of("videoNew/addClick").size() == 1);
        install(main, GAME, "消消乐");
        assertTrue(texts(task.getView()), texts(task.getView()).contains("打开消消乐APP注册体验(5s） | 成功返回,解除反作弊检测 | 前往注册并体验"));
        waitUntil("the install's report", () -> Reports.of("videoNew/addDown").stream()
                .anyMatch(r -> ((String) r.get("params")).contains("\"packageName\":\"" + GAME + "\"")));

        tapAgain(task, R.id.tv_operation);
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals(GAME, launched.getComponent().getPackageName());
        // Time passes, but the device reports no use of the app: the count stands.
        advance(3000);
        assertTrue(texts(task.getView()), texts(task.getView()).contains("打开消消乐APP注册体验(5s） | 成功返回,解除反作弊检测 | 前往注册并体验"));

        use(main, GAME);
        waitUntil("the trial's end", () -> texts(task.getView()).contains("立即解除风控"));
        waitUntil("the trial's report", () -> Reports.of("videoNew/addExperience").stream()
                .anyMatch(r -> (double) r.get("time") >= 5));

        tapAgain(task, R.id.tv_operation);
        GetActiveDialog offer = awaitDialog(main, GetActiveDialog.class, null);
        assertTrue(texts(offer.getView()), texts(offer.getView()).contains("还需要10活跃度"));
        assertTrue(SpDoubling.getEnoughCoin());

        // Passed once, the gate stays open.
        tap(offer, R.id.iv_close);
        clickItem(main, "60点券");
        awaitDialog(main, GetActiveDialog.class, offer);
        assertNull(dialog(main, SuperRewardDialog.class));
    }

    /** Without usage access the task sends the user to grant it first; closing it gives nothing. */
    @Test
    public void withoutUsageAccessTheTaskAsksForIt() {
        MainActivity main = startWithSuperTask();
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_IGNORED);
        SuperRewardDialog task = openSuperTask(main);

        tap(task, R.id.tv_operation);
        UsagePermissionDialog ask = awaitDialog(main, UsagePermissionDialog.class, null);
        tap(ask, R.id.tv_btn);
        Intent settings = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals(0, Reports.of("videoNew/addClick").size());

        tap(task, R.id.iv_close);
        advance(1000);
        assertNull(dialog(main, SuperRewardDialog.class));
        assertNull(dialog(main, GetActiveDialog.class));
        assertFalse(SpDoubling.getEnoughCoin());
    }

    /** Rotated while the task shows: the restored task has lost its caller, so it closes. */
    @Test
    public void recreatedTaskCloses() {
        MainActivity main = startWithSuperTask();
        openSuperTask(main);
        main.recreate();
        advance(1000);
        MainActivity again = (MainActivity) BaseApplication.getInstance().getCurrentActivity();
        assertNotSame(main, again);
        assertNull(dialog(again, SuperRewardDialog.class));
    }

    // ------------------------------------------------------------------ helpers

    /** The server turns the super task of gate 1 (short of activity for a prize) on; the app starts. */
    public static MainActivity startWithSuperTask() {
        Switches.superOpen(1, true);
        return passGuide(startApp());
    }

    /**
     * Earns coins for the 600-coin prize and taps it with no activity: the task opens; its scan
     * animation ends before the steps show.
     */
    public static SuperRewardDialog openSuperTask(MainActivity main) {
        earnByExitPrompt(main);
        clickItem(main, "60点券");
        SuperRewardDialog task = awaitDialog(main, SuperRewardDialog.class, null);
        waitUntil("the task's steps", () -> task.getView().findViewById(R.id.tv_operation).isShown());
        return task;
    }

    /** The user installs the advertised app; the system reports the new package. */
    private static void install(MainActivity main, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        advance(500);
    }

    /** The device's usage stats report the app in the foreground from now on. */
    private static void use(MainActivity main, String pkg) {
        UsageStatsManager usage = (UsageStatsManager) main.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** A second tap on the same view; OnFastClickListener drops one within 500 ms of real time. */
    private static void tapAgain(SuperRewardDialog task, int id) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(task, id);
    }
}

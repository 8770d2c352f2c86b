package com.sw.basiclib.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用信息: this app's name and state, other installed apps' names and their foreground time.
 */
public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * This app's label.
     */
    public static String getAppName(Context context) {
        return getInstalledAppName(context, context.getPackageName());
    }

    /**
     * Label of an installed app, "" when the package is empty or not installed.
     */
    public static String getInstalledAppName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否开启查看使用情况权限
     */
    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Seconds the app packageName has spent in the foreground since startTime (ms), read from the
     * usage events (needs usage access; 0 without it). Time still running in the foreground counts
     * up to now.
     */
    public static long getForegroundTime(Context context, String packageName, long startTime) {
        if (TextUtils.isEmpty(packageName)) return 0;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) return 0;
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(startTime, now);
        if (events == null) return 0;
        long total = 0;
        long resumeTime = -1;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (!packageName.equals(event.getPackageName())) continue;
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                resumeTime = event.getTimeStamp();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && resumeTime >= 0) {
                total += event.getTimeStamp() - resumeTime;
                resumeTime = -1;
            }
        }
        if (resumeTime >= 0) {
            total += now - resumeTime;
        }
        return total / 1000;
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (TextUtils.equals(process.processName, context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isAppOnForeground.
     */
    public static boolean isAppForeground(Context context) {
        return isAppOnForeground(context);
    }

    /**
     * 是否亮屏
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

}

/*
 * Reads this app's package name and its manifest versionCode from the given Context through the
 * PackageManager.
 */
package com.pritania.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 清单里的 versionCode，查不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 requests no extra package details; only versionCode is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

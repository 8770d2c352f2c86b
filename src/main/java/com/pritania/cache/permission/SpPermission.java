/*
 * Permission prompts are limited to one per day. When a prompt is shown, today's yyyyMMdd string
 * is saved, and it is later compared with the current date. General and location prompts use
 * separate keys. A third key holds a flag that this class can set to true but never back to false.
 */
package com.pritania.cache.permission;

import android.text.TextUtils;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpPermission {

    /**
     * The save and compare methods both use this pattern. If they used different patterns, the two
     * strings would never match and a prompt would show every time.
     */
    private static String format = "yyyyMMdd";

    private static final String PERMISSION_TIME = "PERMISSION_TIME";
    private static final String PERMISSION_LOCATION_TIME = "PERMISSION_LOCATION_TIME";
    private static final String IS_SHOW_ORIGIN_LOCATION_PERMISSION = "IS_SHOW_ORIGIN_LOCATION_PERMISSION";

    public static void saveShowPermissionTime() {
        SPUtils.put(PERMISSION_TIME, DateUtil.format(format, new Date()));
    }

    public static String getShowPermissionTime() {
        return (String) SPUtils.get(PERMISSION_TIME, "");
    }

    /**
     * True when the saved day differs from today, including when nothing was saved and the empty
     * default is compared. A day saved yesterday gives true; one saved today gives false.
     */
    public static boolean isShowPermission() {
        String today = DateUtil.format(format, new Date());
        return !TextUtils.equals(getShowPermissionTime(), today);
    }

    public static void saveShowLocationPermissionTime() {
        SPUtils.put(PERMISSION_LOCATION_TIME, DateUtil.format(format, new Date()));
    }

    public static String getShowLocationPermissionTime() {
        return (String) SPUtils.get(PERMISSION_LOCATION_TIME, "");
    }

    public static boolean isShowLocationPermission() {
        String today = DateUtil.format(format, new Date());
        return !TextUtils.equals(getShowLocationPermissionTime(), today);
    }

    public static void saveIsShowOriginLocationPermission() {
        SPUtils.put(IS_SHOW_ORIGIN_LOCATION_PERMISSION, true);
    }

    public static boolean isShowOriginLocationPermission() {
        return (boolean) SPUtils.get(IS_SHOW_ORIGIN_LOCATION_PERMISSION, false);
    }

    public static void clear() {
        SPUtils.remove(PERMISSION_TIME);
    }
}

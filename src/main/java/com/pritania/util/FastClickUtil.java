/*
 * Debounces clicks using static state shared across the whole process.
 */
package com.pritania.util;

/**
 * 防重复点击：同一个 view 两次点击间隔不到 MIN_CLICK_DELAY_TIME 视为快速点击
 */
public class FastClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;
    private static int lastViewId = -1;

    public static boolean isFastClick(int viewId) {
        long time = System.currentTimeMillis();
        // Only a repeat of the same id within 500 ms counts. A different id resets the window, so
        // clicking A, B, A quickly gives false each time.
        if (viewId == lastViewId && time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }
}

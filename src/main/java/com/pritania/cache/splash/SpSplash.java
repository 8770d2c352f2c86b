/*
 * Writes the current wall-clock time in milliseconds, as a long, under one SPUtils key.
 */
package com.pritania.cache.splash;

import com.sw.basiclib.utils.SPUtils;

/**
 * 记录最近一次走完开屏页的时间
 */
public class SpSplash {

    private static final String OPEN_SPLASH_TIME = "open_splash_time";

    public static void saveOpenSplashTime() {
        SPUtils.put(OPEN_SPLASH_TIME, System.currentTimeMillis());
    }
}

/*
 * Stores two independent boolean flags through SPUtils under separate keys, and each getter
 * returns false until its matching setter has stored a value.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 好评奖励的两个标记：跳转应用市场、离开满5秒。两者都为 true 时才发放奖励，发放后一并重置。
 */
public class SpReception {

    private static final String RECEPTION = "reception";
    private static final String RECEPTION_TIME = "reception_time";

    public static void setReception(boolean reception) {
        SPUtils.put(RECEPTION, reception);
    }

    public static boolean getReception() {
        // The cast to boolean relies on this key holding a Boolean, which is what setReception
        // writes.
        return (boolean) SPUtils.get(RECEPTION, false);
    }

    public static void setReceptionTime(boolean receptionTime) {
        SPUtils.put(RECEPTION_TIME, receptionTime);
    }

    public static boolean getReceptionTime() {
        return (boolean) SPUtils.get(RECEPTION_TIME, false);
    }
}

package com.lanrotro.umeng.statistics;

import android.content.Context;

import com.lanrotro.log.KLog;

/**
 * 友盟统计. Events are recorded in the log together with the device id given to init; no
 * analytics SDK is linked into this build.
 */
public class StatisticsHelper {

    private static String mDeviceId = "";

    /**
     * 初始化
     */
    public static void init(String deviceId) {
        mDeviceId = deviceId;
        KLog.d("statistics init deviceId=" + deviceId);
    }

    /**
     * 计数事件
     */
    public static void onEvent(Context context, String eventId) {
        KLog.d("statistics onEvent " + eventId + " deviceId=" + mDeviceId);
    }

    /**
     * 计数事件, with one label
     */
    public static void onEvent(Context context, String eventId, String label) {
        KLog.d("statistics onEvent " + eventId + " label=" + label + " deviceId=" + mDeviceId);
    }

    /**
     * 计算事件
     */
    public static void onEventObject(Context context, String eventId) {
        KLog.d("statistics onEventObject " + eventId + " deviceId=" + mDeviceId);
    }

}

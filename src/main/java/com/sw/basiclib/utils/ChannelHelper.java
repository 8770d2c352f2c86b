package com.sw.basiclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sw.basiclib.base.BaseApplication;

/**
 * 渠道. The channel and sub channel are packaged as application meta-data "CHANNEL" and
 * "SUB_CHANNEL" in the manifest; both read as "" when absent. They are read once and cached.
 */
public class ChannelHelper {

    private static final String META_CHANNEL = "CHANNEL";
    private static final String META_SUB_CHANNEL = "SUB_CHANNEL";

    private static String mChannel;
    private static String mSubChannel;

    public static void init(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mChannel = read(metaData, META_CHANNEL);
        mSubChannel = read(metaData, META_SUB_CHANNEL);
    }

    private static String read(Bundle metaData, String key) {
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getChannel() {
        return getChannel(BaseApplication.getInstance());
    }

    public static String getChannel(Context context) {
        if (mChannel == null) {
            init(context.getApplicationContext());
        }
        return mChannel;
    }

    /**
     * 子渠道
     */
    public static String getSubChannel() {
        return getSubChannel(BaseApplication.getInstance());
    }

    public static String getSubChannel(Context context) {
        if (mSubChannel == null) {
            init(context.getApplicationContext());
        }
        return mSubChannel;
    }

}

package com.lanrotro.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Nothing is printed until init is called with showLog true;
 * the tag given to init is used by the one-argument methods.
 */
public class KLog {

    private static boolean mShowLog = false;
    private static String mTag = "KLog";

    public static void init(boolean showLog, String tag) {
        mShowLog = showLog;
        mTag = tag;
    }

    public static void e(String msg) {
        e(mTag, msg);
    }

    public static void e(String tag, String msg) {
        if (mShowLog) {
            Log.e(tag, msg);
        }
    }

    public static void d(String msg) {
        if (mShowLog) {
            Log.d(mTag, msg);
        }
    }

}

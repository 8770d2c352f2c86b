/*
 * Starts Tencent Bugly crash reporting from a lazily created singleton. init hands Bugly the
 * application context, the app id and AdConfig.IS_DEBUG as its debug flag.
 */
package com.pritania.plugs.bugly;

import android.content.Context;

import com.sw.basiclib.advertisement.config.AdConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯 Bugly 崩溃上报
 */
public class BuglyPlug {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private volatile static BuglyPlug _instance;

    public static BuglyPlug getInstance() {
        if (_instance == null) {
            synchronized (BuglyPlug.class) {
                if (_instance == null) {
                    _instance = new BuglyPlug();
                }
            }
        }
        return _instance;
    }

    public void init(Context context) {
        // Using the application context keeps Bugly from holding on to an Activity passed in as
        // context.
        CrashReport.initCrashReport(context.getApplicationContext(), BUGLY_APP_ID, AdConfig.IS_DEBUG);
    }
}

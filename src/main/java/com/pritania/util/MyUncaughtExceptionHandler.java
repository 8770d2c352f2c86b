/*
 * Reports any uncaught throwable to Bugly through CrashReport and logs the thread name and
 * message, calling no other handler.
 */
package com.pritania.util;

import com.lanrotro.log.KLog;
import com.tencent.bugly.crashreport.CrashReport;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 使用Bugly收集异常日志信息
        CrashReport.postCatchedException (e);

        KLog.e("线程异常: " + t.getName() + e.getMessage());
    }
}

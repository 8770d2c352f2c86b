/*
 * Reads the application label through the PackageManager; a null context falls back to
 * MyApplication's global context.
 */
package com.pritania.plugs.meta;

import android.content.Context;

import com.pritania.MyApplication;

/**
 * 应用信息
 */
public class MetaDataPlug {

    /**
     * 应用名（清单里 application 的 label）。context 为空时用全局 context。
     */
    public static String getAppName(Context context) {
        Context ctx = context != null ? context : MyApplication.getAppContext();
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }
}

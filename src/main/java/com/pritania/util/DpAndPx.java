package com.pritania.util;

import android.content.Context;

import com.pritania.MyApplication;

/**
 * dp 转 px，换算交给 basiclib 的 DpAndPx；不带 Context 的版本用全局 context
 */
public class DpAndPx {

    public static int dip2px(Context context, int dp) {
        return com.sw.basiclib.utils.DpAndPx.dip2px(context, dp);
    }

    public static int dip2px(int dp) {
        return com.sw.basiclib.utils.DpAndPx.dip2px(MyApplication.getAppContext(), dp);
    }
}

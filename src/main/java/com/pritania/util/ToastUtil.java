/*
 * Forwards toasts to the lanrotro toast library; initContext hands that library the Application
 * behind whatever Context it gets.
 */
package com.pritania.util;

import android.app.Application;
import android.content.Context;

/**
 * 吐司，交给 com.lanrotro.toast.ToastUtil 显示
 */
public class ToastUtil {

    public static void initContext(Context context) {
        com.lanrotro.toast.ToastUtil.init((Application) context.getApplicationContext());
    }

    public static void show(String msg) {
        com.lanrotro.toast.ToastUtil.show(msg);
    }
}

/*
 * Small view helpers: hide the keyboard, mask a ranking name, and run a three-second countdown on
 * a TextView.
 */
package com.pritania.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 零散的界面工具
 */
public class Util {

    /**
     * 倒计时秒数
     */
    private static final int COUNT_DOWN_SECONDS = 3;

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input service is returned, the call does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 排行榜、弹幕里的脱敏昵称
     */
    public static String getShowRankName(String name) {
        return DesensitizationUtils.getShowName(name);
    }

    /**
     * TextView 上倒数 3、2、1 秒，结束后显示 finalText。界面销毁时要 dispose 返回值。
     */
    public static Disposable setTextViewCountDown(TextView tv, String finalText) {
        // intervalRange emits 0, 1, 2 and 3, the first at once and the rest one second apart, so
        // left becomes 3, 2, 1, 0. The text shows "3s", "2s", "1s" and then finalText.
        return Observable.intervalRange(0, COUNT_DOWN_SECONDS + 1, 0, 1, TimeUnit.SECONDS)
                .subscribe(count -> {
                    long left = COUNT_DOWN_SECONDS - count;
                    // RxJava's interval ticks on the computation scheduler, so the text is set
                    // through post on the view's UI thread.
                    tv.post(() -> tv.setText(left > 0 ? left + "s" : finalText));
                });
    }
}

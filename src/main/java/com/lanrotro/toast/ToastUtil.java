/*
 * Shows app-wide toasts built from the Application that init stores. Every show variant funnels
 * into one private show, which drops the call when init has not run or the text is empty. On the
 * main thread the toast is built and shown at once; from any other thread the same work is posted
 * to a main-looper Handler. When setStyle has supplied a style, makeToast swaps the stock toast
 * view for a rounded TextView whose dp and sp sizes come from that style.
 */
package com.lanrotro.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrotro.toast.style.BlackToastStyle;

/**
 * Global toast helper. Toasts may be requested from any thread; they are always shown on the main
 * thread. A null or empty text shows nothing.
 */
public class ToastUtil {

    private static Application mApplication;
    private static BlackToastStyle mStyle;
    /**
     * Bound to the main looper when the class loads, so posted toasts run on the UI thread
     * whichever thread called show.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        mApplication = application;
    }

    public static void setStyle(BlackToastStyle style) {
        mStyle = style;
    }

    /**
     * 默认位置
     */
    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    /**
     * 居中显示
     */
    public static void showAtCenter(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    /**
     * Reminder shown when a reward video starts: centred and kept longer than a normal toast.
     */
    public static void showWatchAd(CharSequence text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    private static void show(final CharSequence text, final int duration, final boolean center) {
        if (mApplication == null || text == null || text.length() == 0) {
            return;
        }
        // Building a Toast needs a looper thread, so only main-thread callers build inline; the
        // rest hop through mHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(text, duration, center).show();
        } else {
            mHandler.post(() -> makeToast(text, duration, center).show());
        }
    }

    private static Toast makeToast(CharSequence text, int duration, boolean center) {
        Toast toast = Toast.makeText(mApplication, text, duration);
        // With no style set, the system's default toast view is kept.
        if (mStyle != null) {
            toast.setView(createView(text));
        }
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    private static TextView createView(CharSequence text) {
        // The style gives sizes in dp, so they are scaled by density; for example, a radius of 8
        // at density 3.0 becomes 24 px.
        float density = mApplication.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(mStyle.getBackgroundColor());
        background.setCornerRadius(mStyle.getCornerRadius() * density);
        TextView textView = new TextView(mApplication);
        textView.setBackground(background);
        textView.setTextColor(mStyle.getTextColor());
        // COMPLEX_UNIT_SP makes the size follow the user's font scale, unlike the dp values above.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle.getTextSize());
        textView.setGravity(Gravity.CENTER);
        // The cast truncates, so 20 dp at density 1.5 gives 30 px and 10 dp at 2.625 gives 26 px
        // rather than 26.25.
        int h = (int) (mStyle.getPaddingHorizontal() * density);
        int v = (int) (mStyle.getPaddingVertical() * density);
        textView.setPadding(h, v, h, v);
        textView.setText(text);
        return textView;
    }

}

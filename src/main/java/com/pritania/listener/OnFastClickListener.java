/*
 * A click listener base class that forwards a click only when enough time has passed since the
 * last forwarded one.
 */
package com.pritania.listener;

import android.view.View;

/**
 * 防止连续点击：距上一次点击不到 MIN_CLICK_DELAY_TIME 的点击被丢弃，其余交给 onViewClick
 */
public abstract class OnFastClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Only accepted clicks move it: with clicks at 1000, 1300 and 1600 ms, 1300 is dropped and
     * 1600 passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = time;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}

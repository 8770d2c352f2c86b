package com.lanrotro.toast.style;

import android.graphics.Color;

/**
 * Dark rounded toast: white text on a translucent black background.
 */
public class BlackToastStyle {

    public int getBackgroundColor() {
        return Color.parseColor("#CC000000");
    }

    public int getTextColor() {
        return Color.WHITE;
    }

    /**
     * Text size in sp.
     */
    public float getTextSize() {
        return 14;
    }

    /**
     * Corner radius in dp.
     */
    public int getCornerRadius() {
        return 8;
    }

    /**
     * Horizontal and vertical padding in dp.
     */
    public int getPaddingHorizontal() {
        return 20;
    }

    public int getPaddingVertical() {
        return 10;
    }

}

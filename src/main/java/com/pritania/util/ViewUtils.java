/*
 * Sets or clears the left compound drawable of a TextView.
 */
package com.pritania.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * TextView 左侧图标
 */
public class ViewUtils {

    /**
     * resId 可以是图片，也可以是颜色（如透明色）
     */
    public static void setDrawLeft(Context context, int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // The drawable gets its own intrinsic size as bounds, and the top, right and bottom
        // drawables are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public static void clearDraw(Context context, TextView textView) {
        // Removes the drawables on all four sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}

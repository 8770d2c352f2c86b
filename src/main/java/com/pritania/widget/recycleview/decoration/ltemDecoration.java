/*
 * Adds the same fixed space around every RecyclerView item.
 */
package com.pritania.widget.recycleview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * Gives every item the same outsets, given in dp.
 */
public class ltemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ltemDecoration(int left, int top, int right, int bottom) {
        // Converted to px once here, in the constructor, not on each layout.
        this.left = DpAndPx.dip2px(left);
        this.top = DpAndPx.dip2px(top);
        this.right = DpAndPx.dip2px(right);
        this.bottom = DpAndPx.dip2px(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Applies to each item regardless of position, so two adjacent items are separated by
        // bottom plus top.
        outRect.set(left, top, right, bottom);
    }
}

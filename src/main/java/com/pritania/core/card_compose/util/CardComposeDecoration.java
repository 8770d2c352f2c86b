/*
 * Gives every grid cell the same 4dp inset on each side.
 */
package com.pritania.core.card_compose.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * Even spacing around every cell of a card grid.
 */
public class CardComposeDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = DpAndPx.dip2px(4);
        // Neighbouring cells each add 4dp, so the gap between two cells is 8dp while the grid's
        // outer edge gets 4dp.
        outRect.set(space, space, space, space);
    }
}

/*
 * Gives each welfare grid item the same 5dp margin on every side.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * 福利两列网格的间距：每个 item 左右各 5dp（列表本身还有 5dp 的左右内边距），上下 5dp
 */
public class WelfareDecoration extends RecyclerView.ItemDecoration {

    private final int space = DpAndPx.dip2px(5);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items end up 5 + 5 = 10dp apart, and an edge item gets 5dp plus the list's
        // 5dp padding, which is also 10dp.
        outRect.set(space, space, space, space);
    }
}

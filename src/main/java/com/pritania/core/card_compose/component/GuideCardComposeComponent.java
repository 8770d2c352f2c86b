/*
 * Supplies the guide overlay's view and placement: a layout anchored above its target, centred and
 * shifted 10 dp down, that reports any tap to an optional listener.
 */
package com.pritania.core.card_compose.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.R;
import com.pritania.util.DpAndPx;
import com.pritania.widget.guideview.Component;

/**
 * 卡牌合成引导：提示免费5连抽，点击任意处确认
 */
public class GuideCardComposeComponent implements Component {

    private Listener listener;

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout params are not applied.
        LinearLayout guideView = (LinearLayout) inflater.inflate(R.layout.include_guide_card_compose, null);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may be called after getView;
                // without a listener, a tap does nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return guideView;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The 10 dp is converted to pixels for the current screen density.
        return DpAndPx.dip2px(10);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}

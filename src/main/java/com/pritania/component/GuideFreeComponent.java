/*
 * Supplies a guide overlay component: an inflated layout placed at the top of its target and
 * centered on it, shifted by fixed dp offsets. Tapping anywhere on that layout reports back
 * through the Listener set with setListener.
 */
package com.pritania.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.R;
import com.pritania.util.DpAndPx;
import com.pritania.widget.guideview.Component;

public class GuideFreeComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the guide widget decides where the view is attached.
        LinearLayout guideView = (LinearLayout) inflater.inflate(R.layout.include_guide_free, null);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setListener must be called before the guide is
                // shown and tapped.
                listener.onConfirm();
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
        // Offsets are given in dp and converted to pixels, so they keep the same physical size on
        // every screen density.
        return DpAndPx.dip2px(5);
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dip2px(35);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

    }
}

/*
 * Supplies a guide component whose view is include_guide_pk_four; tapping anywhere on the layout
 * forwards to the Listener's onConfirm. It reports Component.ANCHOR_BOTTOM and FIT_END with zero x
 * and y offsets.
 */
package com.pritania.core.challenge.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.R;
import com.pritania.widget.guideview.Component;

/**
 * 实时PK引导弹窗第四个item的view
 *
 */
public class PkGuideFourComponent implements Component {

    private Listener listener;

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_* attributes from XML are not applied;
        // the cast needs the layout root to be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.include_guide_pk_four, null);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before the view can be tapped, since the listener is
                // used without a null check.
                listener.onConfirm();
            }
        });
        return ll;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    public interface Listener {
        void onConfirm();
    }
}

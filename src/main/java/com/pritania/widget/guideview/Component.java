package com.pritania.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a Guide next to the highlighted target. The anchor says on which side of the
 * target it stands, the fit position how it lines up along that side, and the offsets (px) move it
 * right and down from there.
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 0x10;
    int FIT_CENTER = 0x20;
    int FIT_END = 0x30;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}

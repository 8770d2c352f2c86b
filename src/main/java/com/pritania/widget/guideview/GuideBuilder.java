package com.pritania.widget.guideview;

import android.view.View;

import androidx.annotation.ColorRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a guide: the target view to highlight, the mask colour and alpha, the
 * corner and padding (dp) of the highlight, and the components shown around it.
 */
public class GuideBuilder {
    View targetView;
    int fullingColorId = android.R.color.black;
    int alpha = 150;
    int highTargetCorner;
    int highTargetPadding;
    boolean autoDismiss;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setFullingColorId(@ColorRes int fullingColorId) {
        this.fullingColorId = fullingColorId;
        return this;
    }

    /**
     * Mask alpha, 0 (clear) to 255 (opaque).
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int highTargetCorner) {
        this.highTargetCorner = highTargetCorner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int highTargetPadding) {
        this.highTargetPadding = highTargetPadding;
        return this;
    }

    /**
     * When true, a tap anywhere on the mask dismisses the guide. Otherwise only a component can.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        this.onVisibilityChangedListener = onVisibilityChangedListener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}

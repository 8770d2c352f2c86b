/*
 * Draws a translucent full-screen mask over the activity's decor view with a rounded hole around
 * the target view, and places component views around that hole. show builds a MaskView, adds each
 * component's view to it and attaches it to the decor view; dismiss detaches it. MaskView keeps
 * its children and a matching list of components in the same order, and works out the hole and
 * every child's position again on each layout pass.
 */
package com.pritania.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen mask over the activity with a rounded hole around the target view. The components
 * are placed around the hole. The mask takes all touches, so only the guide can be used while it
 * shows.
 */
public class Guide {
    /**
     * Read live, not copied: show, the mask's colour and every layout pass take their values from
     * it at that moment.
     */
    private final GuideBuilder builder;
    /**
     * Null before show and after dismiss; dismiss uses it to find the parent to remove it from.
     */
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            // Added at the same step as its view, so index i in components matches child i, which
            // onLayout relies on.
            maskView.components.add(component);
            maskView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        maskView.setOnClickListener(v -> {
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        decorView.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    /**
     * Removes the mask. A guide that is not showing is left alone, so onDismiss runs once.
     */
    public void dismiss() {
        // getParent is null if the mask was removed some other way, so onDismiss is skipped then
        // too.
        if (maskView == null || maskView.getParent() == null) {
            return;
        }
        ((ViewGroup) maskView.getParent()).removeView(maskView);
        maskView = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();
        /**
         * The component of each child, in child order.
         */
        private final List<Component> components = new ArrayList<>();
        private final float density;

        MaskView(Context context) {
            super(context);
            // ViewGroup skips onDraw unless this is cleared; without it the mask path would never
            // be painted.
            setWillNotDraw(false);
            density = context.getResources().getDisplayMetrics().density;
            int color = ContextCompat.getColor(context, builder.fullingColorId);
            // Keeps the colour's RGB and puts the builder's alpha in the top byte: alpha 150
            // (0x96) with black gives 0x96000000.
            paint.setColor((builder.alpha << 24) | (color & 0x00FFFFFF));
            // With even-odd fill, the rounded rect added inside the full rect is left unpainted,
            // which cuts the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // The target is measured against the mask here, when both are laid out.
            int[] maskLocation = new int[2];
            int[] targetLocation = new int[2];
            getLocationInWindow(maskLocation);
            View target = builder.targetView;
            if (target != null) {
                target.getLocationInWindow(targetLocation);
                float padding = builder.highTargetPadding * density;
                // Target position relative to the mask is its window coordinates minus the mask's
                // own. Example: target at (100, 300), 200 by 80 px, mask at (0, 0), padding 8 dp
                // at density 2 gives a hole from (84, 284) to (316, 396).
                float left = targetLocation[0] - maskLocation[0];
                float top = targetLocation[1] - maskLocation[1];
                hole.set(left - padding, top - padding, left + target.getWidth() + padding, top + target.getHeight() + padding);
            } else {
                // With no target the hole is the empty rect at the origin, so components are
                // placed around the mask's top-left corner.
                hole.setEmpty();
            }
            float corner = builder.highTargetCorner * density;
            path.reset();
            path.addRect(0, 0, r - l, b - t, Path.Direction.CW);
            path.addRoundRect(hole, corner, corner, Path.Direction.CW);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(i);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        // The component's right edge meets the hole's left edge; ANCHOR_TOP
                        // likewise ends at the hole's top.
                        x = hole.left - width;
                        y = fit(component.getFitPosition(), hole.top, hole.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = hole.right;
                        y = fit(component.getFitPosition(), hole.top, hole.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), hole.left, hole.right, width);
                        y = hole.top - height;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component.getFitPosition(), hole.left, hole.right, width);
                        y = hole.bottom;
                        break;
                    default:
                        // ANCHOR_OVER and any unknown anchor centre the component on the hole.
                        x = hole.centerX() - width / 2f;
                        y = hole.centerY() - height / 2f;
                        break;
                }
                int cx = (int) x + component.getXOffset();
                int cy = (int) y + component.getYOffset();
                child.layout(cx, cy, cx + width, cy + height);
            }
        }

        /**
         * Start of a component of the given size lined up with the span from start to end.
         */
        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) {
                return start;
            } else if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            // FIT_CENTER and any other value centre it: span 84 to 316 with size 100 gives 200 -
            // 50 = 150.
            return (start + end) / 2f - size / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}

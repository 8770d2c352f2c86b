/*
 * A ViewFlipper that builds one single-line white TextView per string. Every 3 seconds it slides
 * the current line up out of view while the next slides in from below. Clicks on a line report
 * that line's position to the listener.
 */
package com.pritania.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: one line of text at a time, each line sliding up out of view as the next one
 * comes in from below.
 */
public class MyMarqueeView extends ViewFlipper {
    /**
     * Time in milliseconds that each line stays visible before the next flip.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one of its own heights below (1f) and ends in place. The
        // outgoing line moves from its place to one height above (-1f).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // The x values stay at 0 so that lines move only vertically.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the lines and starts flipping from the first one. A single line stays still.
     */
    public void startWithList(List<String> list) {
        // Flipping stops before the old lines are removed, so the flipper never flips while its
        // children are being replaced.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(createItem(i, list.get(i)));
        }
        // A list with one item or none never flips; an empty list shows nothing.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    private TextView createItem(int position, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The listener is read when the line is clicked, so a listener set after startWithList
        // still receives clicks. The position is the string's index in the list.
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}

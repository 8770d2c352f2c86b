package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself while started. Each frame scrolls by speed pixels along the
 * layout manager's direction, so an adapter reporting Integer.MAX_VALUE rows scrolls without end.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long FRAME_DELAY = 16;

    private int speed = 2;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // scrollBy ignores the axis the layout manager cannot scroll.
            scrollBy(speed, speed);
            postDelayed(this, FRAME_DELAY);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pixels per frame. Takes effect at the next frame, also while running.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        // A second start keeps a single poll running.
        if (running) {
            stop();
        }
        running = true;
        postDelayed(pollTask, FRAME_DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }
}

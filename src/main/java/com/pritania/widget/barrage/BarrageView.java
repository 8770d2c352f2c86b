package com.pritania.widget.barrage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Barrage (danmu) strip: the sentences fly from the right edge to the left one after another, in
 * as many lanes as fit the height, and the list starts over after its last sentence.
 */
public class BarrageView extends FrameLayout {
    private static final long ADD_INTERVAL = 1500;
    private static final long FLY_DURATION = 6000;

    /**
     * True while sentences are sent. Setting it false stops new sentences; those already on the
     * way fly out.
     */
    public boolean running;

    private final List<Barrage> sentenceList = new ArrayList<>();
    private int index;
    private int lane;

    private final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            if (!running || sentenceList.isEmpty()) {
                return;
            }
            // Before the first layout there is no width to fly across; the sentence waits.
            if (getWidth() > 0) {
                send(sentenceList.get(index));
                index = (index + 1) % sentenceList.size();
            }
            postDelayed(this, ADD_INTERVAL);
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSentenceList(List<Barrage> list) {
        sentenceList.clear();
        sentenceList.addAll(list);
        index = 0;
    }

    /**
     * Starts sending from the current sentence. Calling it again keeps a single sender.
     */
    public void startBarrageView() {
        running = true;
        removeCallbacks(sendTask);
        post(sendTask);
    }

    private void send(Barrage barrage) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_barrage, this, false);
        TextView tvContent = item.findViewById(R.id.tv_barrage_content);
        ImageView ivAvatar = item.findViewById(R.id.iv_barrage_avatar);
        tvContent.setText(Html.fromHtml(barrage.getContent()));
        ImageUtils.loadRound(ivAvatar, barrage.getAvatar());

        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();
        // Lanes are one item high plus a small gap.
        int laneHeight = itemHeight + (int) (4 * getResources().getDisplayMetrics().density);
        int lanes = Math.max(1, getHeight() / laneHeight);
        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        params.topMargin = (lane % lanes) * laneHeight;
        lane = (lane + 1) % lanes;
        addView(item, params);

        item.setTranslationX(getWidth());
        item.animate()
                .translationX(-itemWidth)
                .setDuration(FLY_DURATION)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> removeView(item))
                .start();
    }
}

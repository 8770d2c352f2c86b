/*
 * Shows the rank and points passed to the constructor in a centered, full-width dialog from
 * dialog_new_ranking_rush_result, with an information-flow ad loaded into the fl_ad container.
 * onCreateView fills the texts, attaches the confirm button's animation, wires the clicks and
 * starts the ad load. onStart sizes and dims the window, and onDestroy clears the ad container
 * kept in adView. The Listener from setListener is called only by the confirm button, after
 * dismissal is requested.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Result after a ranking rush: the new rank and the points gained. "Keep rushing" dismisses and
 * confirms; close only dismisses.
 */
public class NewRankingRushResultDialog extends DialogFragment {

    /**
     * rank and score are only read in onCreateView. They are held in fields, not arguments, so a
     * dialog recreated by the system keeps the defaults of 0.
     */
    private int rank;
    private int score;
    private Listener listener;
    private FrameLayout adView;

    public NewRankingRushResultDialog(int rank, int score) {
        this.rank = rank;
        this.score = score;
    }

    /**
     * The fragment manager recreates fragments through this no-argument constructor; the texts
     * then show 0 for both values.
     */
    public NewRankingRushResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_new_ranking_rush_result, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvRank = view.findViewById(R.id.tv_rank);
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        // For rank 3 and score 120, the texts read "当前排名 第3名" and "本次冲榜积分 +120".
        tvRank.setText("当前排名 第" + rank + "名");
        tvScore.setText("本次冲榜积分 +" + score);
        // setAnimation only attaches AnimationUtil's shake animation, unlike startAnimation. When
        // it plays depends on the start time set on that animation.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onConfirm runs after dismissal is requested, and also when dismissing threw,
                // since that exception is caught above.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The ad load starts with the activity as context and fills adView, which onDestroy
        // empties again.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // These are applied after super.onStart(), which shows the dialog, and again on every
        // start: full display width and an 80% dim.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null if onCreateView never ran. removeAllViews drops whatever the ad helper
        // placed in the container.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}

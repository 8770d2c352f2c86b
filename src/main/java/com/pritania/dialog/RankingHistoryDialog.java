/*
 * Shows a single score and waits for acknowledgement. onCreateView formats the score through
 * StringUtil.getNoZeroScoreStr, and the one button dismisses and then calls the OnKnowCallBack
 * registered with setOnKnowListener. That button is the only control given a click handler.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.utils.StringUtil;

/**
 * Shows the score of the previous ranking round. "知道了" dismisses and then reports.
 */
public class RankingHistoryDialog extends DialogFragment {

    /**
     * Stored as a double, so fractional scores reach the formatter. The no-argument constructor
     * leaves it at 0.0.
     */
    private double score;
    private OnKnowCallBack onKnowCallBack;

    public RankingHistoryDialog(double score) {
        this.score = score;
    }

    public RankingHistoryDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_history, container, false);
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView tvKnow = view.findViewById(R.id.tv_know);

        // The formatted score follows a fixed 冲榜积分 prefix and a space.
        tvScore.setText("冲榜积分 " + StringUtil.getNoZeroScoreStr(score));

        tvKnow.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal errors are printed and swallowed, so onKnow is still reached.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onKnowCallBack != null) {
                    onKnowCallBack.onKnow();
                }
            }
        });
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
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Stores the callback that is read at click time; with null, the button only dismisses.
     */
    public void setOnKnowListener(OnKnowCallBack onKnowCallBack) {
        this.onKnowCallBack = onKnowCallBack;
    }

    public interface OnKnowCallBack {
        void onKnow();
    }
}

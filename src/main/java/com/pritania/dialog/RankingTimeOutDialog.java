/*
 * Shows two preformatted time strings and one confirm button that only dismisses, so nothing is
 * reported back to the caller. The constructor stores the strings, onCreateView puts fixed labels
 * in front of them, and onStart centres the window at full display width, dimmed to 0.8.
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

/**
 * "This round has ended": the round's time and when the next one starts.
 */
public class RankingTimeOutDialog extends DialogFragment {

    /**
     * Both strings are shown verbatim; no time parsing happens here.
     */
    private String showTimes;
    private String nextTimes;

    public RankingTimeOutDialog(String showTimes, String nextTimes) {
        this.showTimes = showTimes;
        this.nextTimes = nextTimes;
    }

    /**
     * The framework can use this constructor; both strings stay null.
     */
    public RankingTimeOutDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_time_out, container, false);
        TextView tvShowTimes = view.findViewById(R.id.tv_show_times);
        TextView tvNextTimes = view.findViewById(R.id.tv_next_times);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // Concatenation turns a null value into the text null, so the no-argument constructor
        // gives 本轮时间：null.
        tvShowTimes.setText("本轮时间：" + showTimes);
        tvNextTimes.setText("下一轮开始：" + nextTimes);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal errors are printed and swallowed.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // onCreateView already cleared the background; clearing it again here keeps the window
        // transparent once it is shown.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}

/*
 * Presents a rush notice whose optional lines collapse when data is missing. onCreateView parses
 * state as HTML and shows each neighbour line only when its nickname is non-empty. An empty
 * nickname sets that line to GONE, so it takes no layout space. Confirm and close both only
 * dismiss and report nothing back. onStart stretches the window to the display width, centred,
 * with a 0.8 dim.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Rush notice: the state line and who is just above and just below the user.
 */
public class RankingRushDialog extends DialogFragment {

    /**
     * HTML text; when it is null or empty, the layout's default state text stays.
     */
    private String state;
    /**
     * Either nickname may be null or empty; each one hides only its own line.
     */
    private String upNickname;
    private String downNickname;

    /**
     * inId is the record id of the rush; the dialog only shows the names and the state.
     */
    public RankingRushDialog(String inId, String state, String upNickname, String downNickname) {
        this.state = state;
        this.upNickname = upNickname;
        this.downNickname = downNickname;
    }

    /**
     * The framework can use this constructor. All three strings stay null, so both neighbour lines
     * are hidden.
     */
    public RankingRushDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_rush, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvState = view.findViewById(R.id.tv_state);
        TextView tvUpName = view.findViewById(R.id.tv_up_name);
        TextView tvDownName = view.findViewById(R.id.tv_down_name);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        if (!TextUtils.isEmpty(state)) {
            tvState.setText(Html.fromHtml(state));
        }
        // For upNickname Ace the line reads 前一名：Ace; for an empty value the view is removed
        // instead.
        if (!TextUtils.isEmpty(upNickname)) {
            tvUpName.setText("前一名：" + upNickname);
        } else {
            tvUpName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(downNickname)) {
            tvDownName.setText("后一名：" + downNickname);
        } else {
            tvDownName.setVisibility(View.GONE);
        }

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Exceptions from dismissing are only printed.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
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
        return view;
    }

    @Override
    public void onStart() {
        // The size and dim are applied again on every onStart.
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
}

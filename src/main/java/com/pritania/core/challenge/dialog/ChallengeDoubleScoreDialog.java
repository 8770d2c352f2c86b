/*
 * Shows a centered dialog the width of the screen that announces a score gain, with a prefix
 * followed by upScore and a close button that dismisses it. The int constructor stores upScore in
 * the fragment arguments, and onCreateView reads it back, so a fragment that the framework
 * recreates through the no-arg constructor still shows the right value. Touching outside cancels
 * the dialog. Every key except back is consumed, so back still reaches the dialog's default
 * handling.
 */
package com.pritania.core.challenge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

public class ChallengeDoubleScoreDialog extends DialogFragment {

    /**
     * Key under which the constructor stores upScore and from which onCreateView reads it back.
     */
    private static final String ARG_UP_SCORE = "ARG_UP_SCORE";
    /**
     * Starts as the constructor value and is then replaced by the argument value whenever
     * arguments exist; without arguments it stays 0.
     */
    private int upScore;
    private Listener listener;
    private TextView tvNum,tvClose;

    /**
     * Used when the framework recreates the fragment. upScore is then read back from the arguments
     * that the other constructor set.
     */
    public ChallengeDoubleScoreDialog() {
    }

    public ChallengeDoubleScoreDialog(int upScore) {
        this.upScore = upScore;
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_UP_SCORE, upScore);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, or it does not apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_challenge_double_score,container,false);

        // Returning true consumes the key. The back key returns false, so only back falls through
        // to the dialog's own handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode != KeyEvent.KEYCODE_BACK);
        if (getArguments() != null) {
            upScore = getArguments().getInt(ARG_UP_SCORE);
        }
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        tvNum = view.findViewById(R.id.tv_num);
        tvClose = view.findViewById(R.id.tv_exit);
        tvNum.setText("积分+"+upScore);
        // dismissAllowingStateLoss does not throw when the host's state has already been saved,
        // unlike dismiss.
        tvClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }



    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog window exists, so the layout params changed here take
        // effect on the shown window.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // The width comes from the display metrics of the host activity, so the dialog spans the
        // full screen width; dimAmount 0.8 darkens what lies behind it.
        lp.width = dm.widthPixels; //宽度为屏幕宽度
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public interface Listener {
        void onConfirm();
    }
}

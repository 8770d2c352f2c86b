/*
 * Builds a centred, screen-wide dialog fragment over a dimmed, transparent window with two
 * buttons. Only leave reaches outside code, through the callback set by setLeaveCallBack, which is
 * read at click time. This dialog has no ad slot and nothing to clear on destroy.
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
import com.pritania.util.AnimationUtil;

/**
 * Retention prompt while a clock-in (打卡) round is running: "stay" only dismisses, "leave" dismisses
 * and reports through LeaveCallBack.
 */
public class ClockInChangeSkinDialog extends DialogFragment {

    private LeaveCallBack leaveCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_clock_in_change_skin, container, false);
        TextView tvStay = view.findViewById(R.id.tv_stay);
        TextView tvLeave = view.findViewById(R.id.tv_leave);
        tvStay.setAnimation(AnimationUtil.shakeAnimation());

        tvStay.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // The state-loss variant lets stay close the dialog even after the host's
                    // state was saved.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvLeave.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // Dismissed before the callback so outside code acts with the dialog already
                    // closed; the catch keeps a failed dismiss from skipping onLeave.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no callback set, leave behaves like stay.
                if (leaveCallBack != null) {
                    leaveCallBack.onLeave();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart has shown the dialog: centred, 80% dim behind it, and width
        // equal to the display width in pixels, for example 720 on a 720-pixel-wide screen.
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

    public void setLeaveCallBack(LeaveCallBack leaveCallBack) {
        this.leaveCallBack = leaveCallBack;
    }

    public interface LeaveCallBack {
        void onLeave();
    }
}

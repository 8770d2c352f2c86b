/*
 * Renders the week's sign-in progress and routes the sign-in, make-up and close taps. The four
 * constructor values drive everything. days and isFull colour the seven day cells and choose the
 * header text. isSignIn and isFull decide whether the sign-in button reports anything, and
 * isReSign decides whether the make-up button appears. onCreateView also fills the ad container,
 * and onDestroy clears it.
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
 * Daily sign-in over a 7-day strip. days marks the signed days, isSignIn whether today is done,
 * isReSign whether a make-up (补签) is open and isFull whether the cycle is complete. Sign-in and
 * make-up dismiss first and then report; close only dismisses.
 */
public class SignInDialog extends DialogFragment {

    /**
     * The number of signed days. It is compared against each cell index, so values above 7 fill
     * every cell and values of 0 or less fill none.
     */
    private int days;
    private boolean isSignIn;
    private boolean isReSign;
    /**
     * When true, this overrides days for both the cells and the header, and it also stops the
     * sign-in report.
     */
    private boolean isFull;
    private OnSignInListener listener;
    private FrameLayout adView;

    public SignInDialog(int days, boolean isSignIn, boolean isReSign, boolean isFull) {
        this.days = days;
        this.isSignIn = isSignIn;
        this.isReSign = isReSign;
        this.isFull = isFull;
    }

    public SignInDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvDays = view.findViewById(R.id.tv_days);
        TextView tvSignIn = view.findViewById(R.id.tv_sign_in);
        TextView tvReSign = view.findViewById(R.id.tv_re_sign);
        adView = view.findViewById(R.id.fl_ad);
        // Index 0 is day 1, so cell i is filled when i is less than days.
        int[] dayIds = {R.id.tv_day_1, R.id.tv_day_2, R.id.tv_day_3, R.id.tv_day_4, R.id.tv_day_5, R.id.tv_day_6, R.id.tv_day_7};

        // Signed days are filled in, the rest stay grey.
        for (int i = 0; i < dayIds.length; i++) {
            TextView tvDay = view.findViewById(dayIds[i]);
            // Example: days 3 with isFull false fills cells 0, 1 and 2 (days 1 to 3) and leaves
            // days 4 to 7 grey. Grey cells keep the layout's text colour.
            if (isFull || i < days) {
                tvDay.setBackgroundColor(0xFFFF6758);
                tvDay.setTextColor(Color.WHITE);
            } else {
                tvDay.setBackgroundColor(0xFFF2F2F2);
            }
        }
        // With isFull the day count is not shown at all; otherwise, for example, days 3 gives
        // "已连续签到3天".
        tvDays.setText(isFull ? "本轮7天签到已完成" : "已连续签到" + days + "天");

        // When today is already signed or the cycle is complete, the button is relabelled and a
        // tap only dismisses, so onSignIn is not called.
        if (isSignIn || isFull) {
            tvSignIn.setText("今日已签到");
            tvSignIn.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Only the active sign-in button gets the animation.
            tvSignIn.setAnimation(AnimationUtil.shakeAnimation());
            // Dismisses first, then calls onSignIn; the caught dismiss failure cannot skip the
            // callback.
            tvSignIn.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onSignIn();
                    }
                }
            });
        }
        // When isReSign is false, the button keeps the layout's visibility and gets no handler, so
        // onReSign is never called.
        if (isReSign) {
            tvReSign.setVisibility(View.VISIBLE);
            tvReSign.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onReSign();
                    }
                }
            });
        }
        // Close reports nothing to the listener.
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
        // The ad is requested last, after every handler is in place.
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
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Clears the ad container on destroy, so its child views are dropped along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public void setListener(OnSignInListener listener) {
        this.listener = listener;
    }

    public interface OnSignInListener {
        void onSignIn();

        void onReSign();
    }
}

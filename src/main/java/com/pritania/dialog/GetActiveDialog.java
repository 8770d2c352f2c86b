/*
 * Prompts for missing activity points with an HTML title, an optional HTML hint line, a confirm
 * button, a close icon and an ad slot. Constructor values are applied in onCreateView, after which
 * the ad container is handed to InfoFlowAdHelper; onDestroy empties it. Confirm dismisses and then
 * calls Listener.onGetCoin. Close only dismisses, so the listener only learns of the confirm path.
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
 * "Not enough activity points" prompt. title is HTML; hint is the HTML skin countdown, hidden when
 * empty. The button dismisses and then asks the listener to play the reward video.
 */
public class GetActiveDialog extends DialogFragment {

    private String title;
    /**
     * Null or empty removes the hint line rather than falling back to layout text.
     */
    private String hint;
    private Listener listener;
    private FrameLayout adView;

    public GetActiveDialog(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    /**
     * Used on framework re-creation; the title then comes from the layout and the hint line is
     * gone.
     */
    public GetActiveDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_get_active, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(Html.fromHtml(title));
        }
        // Unlike the title, an empty hint is set to GONE, so it leaves no blank space in the
        // layout.
        if (!TextUtils.isEmpty(hint)) {
            tvHint.setText(Html.fromHtml(hint));
        } else {
            tvHint.setVisibility(View.GONE);
        }
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        // onGetCoin is the only callback and fires after the dismiss attempt, even if dismissing
        // threw.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onGetCoin();
                }
            }
        });
        // Close dismisses without any callback.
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
        // Loads the ad only after the texts and button handlers are set.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran; otherwise the ad views are removed with the fragment.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    /**
     * Read at tap time, so null makes confirm only dismiss.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onGetCoin();
    }
}

/*
 * Shows a coin reward in a centered, full-width dialog from dialog_new_score_change_tip: an
 * optional icon, the formatted amount, an optional confirm label and an information-flow ad in
 * fl_ad. The constructor stores the values, onCreateView applies them and wires the two buttons,
 * onStart sizes the window and dims it more than the sibling dialogs do, and onDestroy empties the
 * ad container. Both buttons request dismissal first and then call the Listener: confirm with
 * onConfirm, close with onCancel.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.sw.basiclib.utils.StringUtil;

/**
 * "You got N coins" step of the coin loop, with the given icon. Confirm dismisses and asks for the
 * next video; close dismisses and cancels.
 */
public class NewScoreChangeTipDialog extends DialogFragment {

    /**
     * A value of 0, which is what the no-argument constructor leaves after recreation, keeps the
     * icon from the layout.
     */
    private int iconResId;
    private double score;
    /**
     * A null or empty value keeps the layout's confirm label, because the check below uses
     * TextUtils.isEmpty.
     */
    private String confirmText;
    private Listener listener;
    private FrameLayout adView;

    /**
     * isWall is passed through by the callers and does not change what the dialog shows.
     */
    public NewScoreChangeTipDialog(int iconResId, double score, String confirmText, boolean isWall) {
        this.iconResId = iconResId;
        this.score = score;
        this.confirmText = confirmText;
    }

    /**
     * Used by the fragment manager on recreation. The icon, score and label then stay at 0, 0 and
     * null.
     */
    public NewScoreChangeTipDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_new_score_change_tip, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        if (iconResId > 0) {
            ivIcon.setImageResource(iconResId);
        }
        // score is formatted by StringUtil.getNoZeroScoreStr and framed as "恭喜获得 +<amount> 金币".
        tvScore.setText("恭喜获得 +" + StringUtil.getNoZeroScoreStr(score) + " 金币");
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even if dismissing threw, since the exception is caught above. With no
                // listener, the click only dismisses.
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
                // Closing reports onCancel instead of onConfirm, so a caller can tell the two
                // buttons apart.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The ad is requested with the activity as context and fills adView, which is cleared in
        // onDestroy.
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
        // 0.9 dims what is behind more than the 0.8 used by the sibling dialogs.
        params.dimAmount = 0.9f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null when onCreateView never ran; otherwise the views the ad helper added are
        // removed.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}

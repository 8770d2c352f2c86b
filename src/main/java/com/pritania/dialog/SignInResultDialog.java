/*
 * Shows the reward earned by a sign-in, an ad slot and one OK button that dismisses. onCreateView
 * formats the reward line from the SignResultBean's reward and type. Without a bean it dismisses
 * at once and skips the text, the button and the ad. onDestroy empties the ad container.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.SignResultBean;
import com.pritania.listener.OnFastClickListener;

/**
 * Sign-in result: the success notice with the day's reward from SignResultBean; OK dismisses.
 * SupSignInResultDialog is the make-up (补签) result through this class.
 */
public class SignInResultDialog extends DialogFragment {

    /**
     * This is null when the no-argument constructor was used, which triggers the early dismiss
     * below.
     */
    private SignResultBean signResultBean;
    private FrameLayout adView;

    public SignInResultDialog(SignResultBean signResultBean) {
        this.signResultBean = signResultBean;
    }

    public SignInResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_result, container, false);
        TextView tvReward = view.findViewById(R.id.tv_reward);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        // The view is still returned because onCreateView must supply one; no click handler and no
        // ad are set on this path.
        if (signResultBean == null) {
            dismissAllowingStateLoss();
            return view;
        }
        // Type 1 means coins; any other value means activity points. Example: reward 20 with type
        // 1 gives "获得20金币，明天记得继续签到哦".
        tvReward.setText("获得" + signResultBean.getReward() + (signResultBean.getType() == 1 ? "金币" : "活跃度") + "，明天记得继续签到哦");
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The ad is loaded only on the path where a bean is present.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    /**
     * On every start the width is set to the display's pixel width and the dialog is centred with
     * a 0.8 dim.
     */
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
     * Clears whatever the ad helper added to the container, on both the normal and the
     * early-dismiss path.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}

/*
 * Tells the user how many more ads unlock one triple-score use, in a dialog with an embedded
 * info-flow ad, a shaking confirm button, a close icon and a cancel button. The remaining count
 * comes from the challenge info cached in SpChallenge, as threshold minus process. Confirm
 * dismisses and then calls onConfirm, cancel dismisses and then calls onCancel when a listener is
 * set, and the close icon only dismisses. onDestroy calls the listener's onDestroy, so the host
 * hears of every teardown, whichever button closed the dialog.
 */
package com.pritania.core.challenge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class ChallengeDoubleTipDialog extends DialogFragment {

    private String content;
    private Listener listener;
    private TextView tvCancel;
    private FrameLayout adView;

    public ChallengeDoubleTipDialog() {
    }

    public ChallengeDoubleTipDialog(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so it applies to the window.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_challenge_double_tip,container,false);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_exit_btn);
        adView = view.findViewById(R.id.view_ad);
        TextView tvOne = view.findViewById(R.id.tv_one);
        TextView tvTwo = view.findViewById(R.id.tv_two);
        TextView tvThree = view.findViewById(R.id.tv_three);
        ImageView ivTop10 = view.findViewById(R.id.iv_top_10);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // This needs the cached info and its multi section to be non-null when the view is built.
        ChallengeActInfoBean infoBean = SpChallenge.INSTANCE.getChallengeInfoBean();
        // Example: threshold 5 and process 2 give 3, which the HTML font tags color together with
        // the closing phrase.
        tvTwo.setText(Html.fromHtml("再看<font color='#FF6600'>" + (infoBean.getMulti().getThreshold() - infoBean.getMulti().getProcess()) + "</font>个广告即可解锁一次三倍暴击使用机会(<font color='#FF6600'>可获得三倍积分</font>)"));


        // The dialog is dismissed before the callback runs. This handler calls the listener
        // without a null check, so setListener has to be called before the dialog is shown.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                listener.onConfirm();
            }
        });

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Because any exception from dismissing is caught and printed, onCancel still
                // reaches the listener.
                try {
                    dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (listener!=null){
                    listener.onCancel();
                }
            }
        });

        // The shake animation is attached when the view is built, so it runs when the button is
        // first drawn.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());
        // The ad helper gets the host activity and the FrameLayout reserved for the ad in this
        // layout.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what < 1) {
                tvCancel.setText("残忍退出");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    private void initAction(){
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (listener!=null){
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window params set in onStart take effect on the shown dialog: centered, full screen
        // width, dimmed to 0.8 behind it.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels; //宽度为屏幕宽度
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs when the fragment is torn down for recreation, so the listener's
        // onDestroy does not always mean the user closed the dialog.
        super.onDestroy();
        if (listener != null) {
            listener.onDestroy();
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onCancel and onConfirm come from the buttons, while onDestroy comes from the fragment
     * lifecycle.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
        void onDestroy();
    }
}

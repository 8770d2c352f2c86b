/*
 * A confirmation dialog asking whether to watch an ad. Its tips text replaces the layout default
 * when set, the confirm button gets a shake animation, and an info-flow ad is loaded into adView.
 * Cancel and close only dismiss the dialog, while confirm dismisses it and then runs the
 * SimpleListener. setTips must be called before the view is created to take effect, but the
 * listener is read at click time. Neither value goes into the arguments, so an instance rebuilt by
 * the framework shows the default text and has no listener.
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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.AnimationUtil;

public class ShowAdTipDialog extends DialogFragment {


    public interface Listener {
        void onConfirm();
    }

    private FrameLayout adView;
    private SimpleListener listener;
    /**
     * Read once in initView; changing it after the view exists does not update the text.
     */
    private String tips;

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_tips_show_ad, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.view_ad);

        Animation animation = AnimationUtil.shakeAnimation();
        // Attaches the shake animation from AnimationUtil to the confirm button so it draws
        // attention.
        tvConfirm.setAnimation(animation);

        // A null or empty tips value keeps the text defined in the layout.
        if (!TextUtils.isEmpty(tips)) {
            tvTips.setText(tips);
        }

        //取消
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Dismissal errors are caught and logged here, so a tap never crashes the
                    // host.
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
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //看广告
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // The dialog closes first and the listener runs afterwards, even if dismissal
                    // threw, because the exception is caught above.
                    dismissAllowingStateLoss();
                } catch (Exception e){
                    e.printStackTrace();
                }

                if (listener != null) {
                    listener.onListen();
                }
            }
        });
        // Fills the ad frame with an info-flow ad once the views are bound.
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }
    /**
     * Replaces any earlier listener; with null, confirm only dismisses.
     */
    public void setListener(SimpleListener listener) {
        this.listener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window's size, position and dim are reapplied after the
        // dialog returns from the background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 根布局的容器背景设置为透明

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        //获得对话框的window属性
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is centred at full display width, and the area behind it is dimmed at 0.8.
        params.gravity = Gravity.CENTER;
        //设置对话框的透明度（背景的透明度）
        params.dimAmount = .8f;
        //设置宽度
        params.width = dm.widthPixels;
        //设置params参数
        window.setAttributes(params);
    }

}

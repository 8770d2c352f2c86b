/*
 * Shows a centered, full-width prompt built from a title background, HTML content, an image and a
 * confirm label, and reports the user's choice through Listener. The constructor stores those
 * values, onSaveInstanceState writes them to the Bundle and onCreate reads them back, so a
 * recreated dialog shows the same content. onCreateView inflates the layout, fills the views,
 * picks one of two button layouts by the AppStoreHelper store check and loads an info-flow ad into
 * adView, which onDestroy later empties. The listener is not saved, so setListener has to be
 * called again on a recreated instance before a button is tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.Objects;

public class SimpleAlertDialog extends DialogFragment {

    /**
     * Drawable resource id used as the title background; 0 or less keeps the layout's background.
     */
    private int title;
    private String content;
    /**
     * Image resource id for iv; 0 or less keeps the layout's image.
     */
    private int img;
    private String confirmTip;
    private TextView tvTitle;
    private ImageView btn_quit;
    private TextView tv_confirm;
    private TextView tvContent;
    private ImageView iv;
    /**
     * Not written to the Bundle, so after recreation it stays null until setListener is called
     * again.
     */
    private Listener listener;
    private TextView tvStr;
    private RelativeLayout rlConfirm;
    private FrameLayout adView;
    private ImageView ivGetCoin;
    private boolean showStr;
    private RelativeLayout rlOk;
    private RelativeLayout rlCancel;

    public SimpleAlertDialog(int title, String content, int img, String confirmTip,boolean showStr) {
        this.title = title;
        this.content = content;
        this.confirmTip = confirmTip;
        this.img = img;
        this.showStr = showStr;
    }

    /**
     * This constructor is used when the framework recreates the fragment. The fields are then
     * restored in onCreate from the saved state.
     */
    public SimpleAlertDialog(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // savedInstanceState is non-null only on recreation, when the no-arg constructor has left
        // the fields at their defaults; they are refilled here under the keys written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getInt("title");
            content = savedInstanceState.getString("content");
            img = savedInstanceState.getInt("img");
            confirmTip = savedInstanceState.getString("confirmTip");
            showStr = savedInstanceState.getBoolean("showStr");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys have to match the ones read in onCreate.
        outState.putInt("title", title);
        outState.putString("content", content);
        outState.putInt("img", img);
        outState.putString("confirmTip", confirmTip);
        outState.putBoolean("showStr", showStr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_alert, container, false);
        tvTitle = view.findViewById(R.id.tv_score_tip_title);
        btn_quit = view.findViewById(R.id.btn_quit);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvContent = view.findViewById(R.id.tv_content_0);
        iv = view.findViewById(R.id.iv_content_1);
        tvStr = view.findViewById(R.id.tv_str);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        adView = view.findViewById(R.id.view_ad);
        ivGetCoin = view.findViewById(R.id.iv_get_more_coin);
        rlOk = view.findViewById(R.id.rl_ok);
        rlCancel = view.findViewById(R.id.rl_cancel);

        // Resource ids are positive, so a value above 0 means a background was supplied.
        if (title>0){
            tvTitle.setBackgroundResource(title);
        }
        if (!TextUtils.isEmpty(content)){
            // Html.fromHtml renders simple markup in content, so for example a <br> tag becomes a
            // line break.
            tvContent.setText(Html.fromHtml(content));
        }
        // When content has the coin phrase, the coin image is shown and tvContent keeps its layout
        // visibility; otherwise tvContent is hidden, so the HTML text appears only together with
        // the coin image.
        if (content.contains("大量金币")){
            ivGetCoin.setVisibility(View.VISIBLE);
        }else {
            tvContent.setVisibility(View.GONE);
        }
        if (img>0){
            iv.setImageResource(img);
        }
        if (!TextUtils.isEmpty(confirmTip)){
            tv_confirm.setText(confirmTip);
        }
        // Outside the store check, only the single shaking confirm button is shown; inside it, an
        // ad prompt with OK and cancel buttons takes its place.
        if (!AppStoreHelper.isOppo()){
            tvStr.setVisibility(View.GONE);
            rlOk.setVisibility(View.GONE);
            rlCancel.setVisibility(View.GONE);
            rlConfirm.setVisibility(View.VISIBLE);
            rlConfirm.setAnimation(AnimationUtil.shakeAnimation());
        }else {
            // The wording follows a keyword in content. The coin check comes first, so content
            // that mentions both coins and activity gets the coin wording; with neither keyword,
            // tvStr keeps its layout text.
            if (content.contains("金币")){
                tvStr.setText("观看完整广告可获得大量金币\n是否立即观看？");
            }else if (content.contains("活跃度")){
                tvStr.setText("观看完整广告可获得大量活跃度\n是否立即观看？");
            }
            tvStr.setVisibility(View.VISIBLE);
            rlOk.setVisibility(View.VISIBLE);
            rlCancel.setVisibility(View.VISIBLE);
            rlConfirm.setVisibility(View.GONE);
            rlOk.setAnimation(AnimationUtil.shakeAnimation());
            // This cancel only dismisses; unlike btn_quit, it does not call listener.onCancel.
            rlCancel.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }

        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A dismissal error is printed and swallowed, so the listener is still notified.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is called after dismissal; with a null listener the button only
                // closes the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // rlOk and rlConfirm both confirm, and the store check above makes exactly one of them
        // visible.
        rlOk.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The ad is loaded into adView, which onDestroy empties again.
        InfoFlowAdHelper.initAd(getActivity(), adView);

        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Dims the activity behind the dialog to 0.8.
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the views that the ad helper added, so the container is empty once the fragment
        // is destroyed.
        adView.removeAllViews();
    }

    /**
     * Reports the user's choice: onConfirm comes from rlConfirm or rlOk, and onCancel comes from
     * btn_quit.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

}

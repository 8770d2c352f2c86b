/*
 * Shows a full-width prompt that tracks the stored score against a product's amount and asks the
 * user to watch an ad, reporting the choice through Listener. The constructor takes the content
 * text and the Product. initView reads SpScore.getScore(), computes a percentage and the number of
 * ads still needed, fills the views, wires the buttons and loads an info-flow ad into adView.
 * onStart sizes and dims the window, and onDestroy empties the ad container. The button set
 * depends on the AppStoreHelper store check, and the title images depend on its app-store check.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.Objects;

/**
 * 看广告提示弹窗
 */

public class SimpleProductDialog extends DialogFragment {
    /**
     * HTML text for tvContent; the rule link also checks it to pick which rule dialog to open.
     */
    private String contentText;
    private Listener listener;
    private ProgressBar progressBar;
    /**
     * Number of ads still needed, set in initView; it stays 0 when the score already reaches the
     * amount.
     */
    private int watchNum = 0;
    private FrameLayout adView;
    /**
     * May be null, in which case no image is loaded and the target amount defaults to 9000.
     */
    private Product product;

    public SimpleProductDialog(String contentTitle, Product product) {
        this.contentText = contentTitle;
        this.product = product;
    }

    public SimpleProductDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_product, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btnQuit = view.findViewById(R.id.btn_quit);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content_0);
        TextView tvContentTip = view.findViewById(R.id.tv_content_tip);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        //进度百分比
        TextView tvProgress = view.findViewById(R.id.tv_progress);
        ImageView ivTitle1 = view.findViewById(R.id.iv_title1);
        ImageView ivTitle2 = view.findViewById(R.id.iv_title2);
        LinearLayout llRule = view.findViewById(R.id.ll_rule);
        TextView tvRule = view.findViewById(R.id.tv_rule);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // ORs the underline flag into the existing flags, so the other paint flags are kept.
        tvRule.setPaintFlags(tvRule.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // Outside the store check, the confirm button uses the long background and no cancel link
        // is shown; inside it, the confirm text and background change and tvCancel is shown.
        if (!AppStoreHelper.isOppo()){
            btnConfirm.setBackgroundResource(R.mipmap.bg_common_long_confirm);
            tvCancel.setVisibility(View.GONE);
        }else {
            btnConfirm.setText("观看广告领取");
            tvCancel.setVisibility(View.VISIBLE);
            btnConfirm.setBackgroundResource(R.mipmap.bg_common_btn_blue);
        }
        progressBar = view.findViewById(R.id.progress_view);
        adView = view.findViewById(R.id.view_ad);
        if (product != null && !TextUtils.isEmpty(product.getImg())) {
            ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
        }
        // The Double is unboxed in the comparison and division below, so getScore has to return a
        // non-null value.
        Double score = SpScore.getScore();
        double amount = 9000;
        if (product != null) {
            amount = product.getAmount();
        }
        // At or above the target, the bar is full, the tip is hidden and watchNum keeps its value
        // of 0.
        if (score >= amount) {
            progressBar.setProgress(100);
            tvProgress.setText("100%");
            tvContentTip.setVisibility(View.INVISIBLE);
        } else {
            //进度百分比
            int progress = (int) (score * 100 / amount);
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");

            // The remaining amount is divided by 260 and rounded up to the next whole number; for
            // example, (9000 - 4500) / 260 = 17.3 gives 18.
            watchNum = (int) Math.ceil((amount - score) / 260.0);
        }

        // Sets watchNum as text even when the target is reached; in that case the tip is already
        // hidden.
        tvContentTip.setText(Html.fromHtml(watchNum + ""));
        if (!TextUtils.isEmpty(contentText)) {
            tvContent.setText(Html.fromHtml(contentText));
        }
        // App-store builds swap both title images; other builds keep the layout's images.
        if (AppStoreHelper.isAppStore()){
            ivTitle1.setImageResource(R.mipmap.ic_dialog_title_appstore_watch_ad1);
            ivTitle2.setImageResource(R.mipmap.ic_dialog_title_appstore_watch_ad2);
        }
        tvRule.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Content with the skin keyword opens rule type 3; any other content, including
                // null, opens type 1.
                if (contentText != null && contentText.contains("限量皮肤")) {
                    DialogUtil.showRuleNewDialog(requireContext(), "", 3);
                } else {
                    DialogUtil.showRuleNewDialog(requireContext(), "", 1);
                }
            }
        });
        // Close and cancel both dismiss and then call onCancel; confirm dismisses and then calls
        // onConfirm.
        btnQuit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A dismissal error is printed and swallowed, so the listener is still notified.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        btnConfirm.setOnClickListener(new OnFastClickListener() {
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

        // The shake animation is set on the confirm button in both store branches.
        btnConfirm.setAnimation(AnimationUtil.shakeAnimation());

        // The ad is loaded into adView, which onDestroy empties again.
        InfoFlowAdHelper.initAd(getActivity(), adView);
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
        // Dims the activity behind the dialog to 0.9.
        params.dimAmount = 0.9f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy without onCreateView having run, when adView was never
        // assigned.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

}

/*
 * Shows a product confirmation popup filled from the three strings given to the constructor, with
 * an ad area below. Each string is applied only when it is non-empty, so a null or empty value
 * leaves whatever the layout defines. The close icon reports onCancel as well, so the caller hears
 * back from every control in the dialog. The Listener is set through setListener and read at click
 * time.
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
import com.pritania.util.ImageUtils;

/**
 * Confirmation before exchanging a product: its image, its name and a confirm button labelled with
 * the price (e.g. "9000 兑换"). Confirm and cancel both dismiss first and then report.
 */
public class ExchangeTipDialog extends DialogFragment {

    /**
     * This field and the next two are set only by the four-argument constructor. After the
     * no-argument constructor all three stay null, and the layout's defaults show.
     */
    private String imageUrl;
    private String productName;
    private String confirmLabel;
    private Listener listener;
    private FrameLayout adView;

    /**
     * exchangeType is -1 at every call site and does not change the dialog.
     */
    public ExchangeTipDialog(int exchangeType, String imageUrl, String productName, String confirmLabel) {
        this.imageUrl = imageUrl;
        this.productName = productName;
        this.confirmLabel = confirmLabel;
    }

    public ExchangeTipDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exchange_tip, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.fl_ad);

        if (!TextUtils.isEmpty(imageUrl)) {
            // This image uses a corner radius of 8, while the exchange-code list rows use 6.
            ImageUtils.loadCornersImage(ivProduct, imageUrl, 8);
        }
        if (!TextUtils.isEmpty(productName)) {
            tvName.setText(productName);
        }
        // A null or empty label, for example, keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(confirmLabel)) {
            tvConfirm.setText(confirmLabel);
        }
        // The confirm button shakes and the cancel button does not.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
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
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // An exception from dismissing is printed, and onCancel still runs.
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
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The close icon also calls onCancel, so closing and cancelling look the same to
                // the caller.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The ad is requested after all three controls are wired, using the hosting activity.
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
        // The null check covers destruction before the view was created. removeAllViews drops the
        // ad's views.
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

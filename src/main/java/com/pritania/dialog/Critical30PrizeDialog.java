/*
 * Shows one product with a struck-through price and an info-flow ad, and lets the user give the
 * prize up after a three-second countdown. The product travels in the fragment arguments and is
 * read back in onCreateView. The confirm button passes the product to the Listener and dismisses.
 * The countdown runs on mHandler; when it reaches zero it enables the cancel button, which swaps
 * the price and buttons for a give-up confirmation panel.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.entity.Product;

/**
 * 产品展示界面，倒计时结束后可放弃奖励
 */
public class Critical30PrizeDialog extends DialogFragment {

    private Product product;

    private TextView tvConfirm;
    private ImageView ivProduct;
    private TextView tvOldPrice;
    private TextView tvName;
    private TextView tvCancel;

    private Listener listener;
    private LinearLayout llPrice;
    private ConstraintLayout clGiveUp;

    /**
     * Used by the framework when it recreates the dialog; the product comes back from the
     * arguments.
     */
    public Critical30PrizeDialog() {
    }

    /**
     * The product must be non-null, because onCreateView reads its image, name and price without
     * checking. It is also put in the arguments, which the framework keeps when it recreates the
     * dialog.
     */
    public Critical30PrizeDialog(Product product) {
        this.product = product;
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_critical_30_prize, container, false);
        // Reading from the arguments rather than the field keeps the product after the system
        // recreates the dialog with the no-argument constructor, when the field would be null.
        product = (Product) requireArguments().getSerializable("product");
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivProduct = view.findViewById(R.id.iv_product);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvName = view.findViewById(R.id.tv_name);
        tvCancel = view.findViewById(R.id.tv_cancel);
        llPrice = view.findViewById(R.id.ll_price);
        clGiveUp = view.findViewById(R.id.cl_give_up);
        TextView tvGiveUpConfirm = view.findViewById(R.id.tv_give_up_confirm);
        TextView tvGiveUpCancel = view.findViewById(R.id.tv_give_up_cancel);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);

        // Confirming the give-up closes the dialog without calling the listener, so onConfirm is
        // not invoked on this path.
        tvGiveUpConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Backing out of the give-up panel restores the price, cancel and confirm views that the
        // cancel click hid.
        tvGiveUpCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                llPrice.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                clGiveUp.setVisibility(View.GONE);
            }
        });

        ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
        tvName.setText(product.getName());
        // Shown as "RMB:" followed by the price, with the strike-through flag added to the
        // existing paint flags.
        tvOldPrice.setText("RMB:" + product.getPrice());
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The listener is optional; without one, confirming only dismisses.
                if (listener != null) {
                    listener.onConfirm(product);
                }

                dismissAllowingStateLoss();
            }
        });

        // Starts the countdown at 3: the handler shows 3S, 2S and 1S one second apart, then
        // reaches 0 about three seconds in and sets the give-up text.
        mHandler.sendEmptyMessage(3);

        InfoFlowAdHelper.initAd(getActivity(), flAd);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Drops pending countdown messages before the views go away, so handleMessage never
        // touches tvCancel after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // 每秒倒数一次，结束后显示放弃奖励并启用点击
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // msg.what carries the remaining seconds. The else branch decrements it and posts the
            // next message, so a chain started at n runs n+1 times, with the last run taking this
            // branch.
            if (msg.what < 1) {
                tvCancel.setText("放弃奖励");
                initAction();
            } else {
                tvCancel.setText(msg.what + "S");
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * tvCancel has no click handler until this runs at zero, so it does nothing during the
     * countdown. The views are set INVISIBLE rather than GONE, so they keep their space in the
     * layout while the give-up panel shows.
     */
    private void initAction() {
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    llPrice.setVisibility(View.INVISIBLE);
                    tvCancel.setVisibility(View.INVISIBLE);
                    tvConfirm.setVisibility(View.INVISIBLE);
                    clGiveUp.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onConfirm(Product product);
    }
}

/*
 * Builds a centred, screen-wide dialog fragment that lists the draw items handed to its
 * constructor in a RecyclerView, with an info-flow ad in fl_ad. Each row binds through an
 * anonymous BaseQuickAdapter built on dataList, whose convert turns the item's type into its
 * label, and rows follow the list's order. The listener is read at click time, and the ad views
 * are cleared in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * Results of the last lottery draw, one row per item: coins, activity points, a named prize or "谢谢参与".
 * Confirm dismisses and then calls the listener.
 */
public class DrawLotteryResultDialog extends DialogFragment {

    /**
     * Set only by the list constructor; the no-argument constructor, used when the framework
     * recreates the dialog, leaves it null.
     */
    private List<LastDrawRecordBean.Item> dataList;
    private Listener listener;
    private FrameLayout adView;

    public DrawLotteryResultDialog(List<LastDrawRecordBean.Item> dataList) {
        this.dataList = dataList;
    }

    public DrawLotteryResultDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_draw_lottery_result, container, false);
        RecyclerView rvResult = view.findViewById(R.id.rv_result);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResult.setAdapter(new BaseQuickAdapter<LastDrawRecordBean.Item, BaseViewHolder>(R.layout.item_draw_lottery_result, dataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, LastDrawRecordBean.Item item) {
                // The image is loaded for every row, including type 0.
                ImageUtils.loadImg(holder.getView(R.id.iv_img), item.getImg());
                // type: 1 coins, 2 activity points, 0 nothing won; other types are named prizes.
                switch (item.getType()) {
                    case 0:
                        holder.setText(R.id.tv_name, "谢谢参与");
                        break;
                    case 1:
                        // Amount is appended as is: type 1 with amount 50 reads 金币 +50, and type 2
                        // with amount 3 reads 活跃度 +3.
                        holder.setText(R.id.tv_name, "金币 +" + item.getAmount());
                        break;
                    case 2:
                        holder.setText(R.id.tv_name, "活跃度 +" + item.getAmount());
                        break;
                    default:
                        // Any other type, for example 3, shows the item's own name, whatever that
                        // field holds.
                        holder.setText(R.id.tv_name, item.getName());
                        break;
                }
            }
        });

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // A failing dismiss is caught and logged so the listener below still runs.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after dismissing, so whatever follows starts with the results closed; with
                // no listener, confirm only closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart has shown the dialog: centred, dimmed to 0.8 behind it, and
        // as wide as the display in pixels, for example 1080 on a 1080-pixel-wide screen.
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
        if (adView != null) {
            // Removes the views initAd placed in the container when the dialog is destroyed.
            adView.removeAllViews();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}

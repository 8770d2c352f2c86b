/*
 * Lists exchange cards as rows showing a rounded image and a name, with an ad area beneath. The
 * context and list given to the constructor are shared by the adapter and the item click handler.
 * A tap looks up the card at the clicked position and chooses the page from Constant.IS_SKIN. An
 * item tap does not post ExchangeCodeToSkinEvent; only the close icon does.
 */
package com.pritania.dialog;

import android.content.Context;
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.config.Constant;
import com.pritania.entity.ScoreBean;
import com.pritania.event.ExchangeCodeToSkinEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * Products unlocked by an exchange code. Tapping one opens its exchange page as a free pick
 * (status 3, as in ChoiceSkinDialog) and closes the dialog; close dismisses and lets the mine page
 * play the card-to-bag animation.
 */
public class ExchangeCodeToProductDialog extends DialogFragment {

    /**
     * Passed to the start methods of the exchange pages. Only the two-argument constructor sets
     * it.
     */
    private Context context;
    /**
     * Backs both the adapter rows and the click lookup, so row n maps to exchangeCardList.get(n).
     */
    private List<ScoreBean.exchangeCard> exchangeCardList;
    private FrameLayout adView;

    public ExchangeCodeToProductDialog(Context context, List<ScoreBean.exchangeCard> exchangeCardList) {
        this.context = context;
        this.exchangeCardList = exchangeCardList;
    }

    public ExchangeCodeToProductDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exchange_code_to_product, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvProduct = view.findViewById(R.id.rv_product);
        adView = view.findViewById(R.id.fl_ad);

        // Each row loads item.getImg() into iv_product with a corner radius of 6 and shows
        // item.getName() in tv_name.
        BaseQuickAdapter<ScoreBean.exchangeCard, BaseViewHolder> adapter = new BaseQuickAdapter<ScoreBean.exchangeCard, BaseViewHolder>(R.layout.item_exchange_code_product, exchangeCardList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ScoreBean.exchangeCard item) {
                ImageUtils.loadCornersImage(holder.getView(R.id.iv_product), item.getImg(), 6);
                holder.setText(R.id.tv_name, item.getName());
            }
        };
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            // The adapter's position indexes the same list the adapter was built with, so tapping
            // the second row opens the card at index 1.
            ScoreBean.exchangeCard product = exchangeCardList.get(position);
            // When IS_SKIN is true the skin exchange page opens, otherwise the entity exchange
            // page opens with the same arguments.
            if (Constant.IS_SKIN) {
                SkinExchangeInfoActivity.start(context, 3, product, false, "");
            } else {
                EntityExchangeInfoActivity.start(context, 3, product, false, "");
            }
            // The dismissal happens after the page has been started.
            dismissAllowingStateLoss();
        });
        // A LinearLayoutManager defaults to vertical, so the cards are laid out one per row.
        rvProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProduct.setAdapter(adapter);

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    // An exception from dismissing is printed, and the event below is still
                    // posted.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The products are in the bag already: the mine page shows them flying there.
                EventBusHelper.post(new ExchangeCodeToSkinEvent());
            }
        });
        // The ad is requested after the list and the close icon are set up, using the hosting
        // activity.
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
        // The null check covers destruction before the view was created. Clearing the container
        // drops the ad's views.
        if (adView != null) {
            adView.removeAllViews();
        }
    }
}

/*
 * Shows a full-width dialog that lists the user's active exchanges and delivery orders, built from
 * two requests made one after the other. onCreateView wires up the list and calls getRankingData;
 * its callback turns exchanges into style 0 rows and then calls getOrderData. That callback adds
 * every order as a style 1 row and calls showAdapterData, which hands the rows to the adapter.
 * Both requests move on to the next step on error as well as on success, so a failed first request
 * still leads to the order request. Tapping a row opens the screen that fits its style and closes
 * the dialog.
 */
package com.pritania.core.index.rankingshow;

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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList;
import com.pritania.entity.MyExchangeBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;

import java.util.ArrayList;
import java.util.List;

public class RankingInfoShowDialog extends DialogFragment {
    /**
     * Rows from both requests pile up here in arrival order: the filtered exchanges first as style
     * 0, then all orders as style 1. The code only ever appends to it, and passes it to the
     * adapter once both requests have reported back.
     */
    private List<RankingShowBean> rankingShowList = new ArrayList<>();
    private RecyclerView rvList;
    /**
     * Built together with the fragment, so it already exists when onCreateView attaches it and
     * when the load finishes.
     */
    private RankingShowAdapter adapter = new RankingShowAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ColorDrawable(Color.TRANSPARENT) is fully transparent, so only the inflated layout is drawn as the
        // dialog's background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_show_info, container, false);

        rvList = view.findViewById(R.id.rv_list);
        ImageView ivBack = view.findViewById(R.id.iv_back);

        // The back icon only closes the dialog. dismissAllowingStateLoss also lets the dismiss go
        // through after the host's state has been saved.
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // A span count of 1 makes the grid one column wide, so the rows stack like a plain
        // vertical list.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rvList.setAdapter(adapter);

        // Starts the chained load. No rows appear until both requests have called back and
        // showAdapterData has run.
        getRankingData();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's adapter parameter is typed with wildcards, so the item must be
                // cast back to RankingShowBean.
                RankingShowBean bean = (RankingShowBean) adapter.getData().get(position);

                // Style picks the target. Style 0 rows come from exchanges and open
                // RankingActivity with id and pid. Style 1 rows come from orders and open
                // ZeroBiddingOrderActivity with id and typeId. typeId is set only on order rows.
                if (bean.getStyle() == 0) {
                    RankingActivity.start(requireContext(), bean.getId(), bean.getPid());
                } else {
                    ZeroBiddingOrderActivity.Companion.start(requireContext(), bean.getId(), bean.getTypeId());
                }
                // Closes the dialog after starting the new screen, so returning from it does not
                // show the list again.
                dismissAllowingStateLoss();
            }
        });
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists, so the width set here takes effect. The window takes
        // the full screen width, for example 1080 px on a 1080-pixel-wide display.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 0.8 darkens most of the screen behind the dialog.
        lp.dimAmount = 0.8f;
        lp.width = metrics.widthPixels;
        dialogWindow.setAttributes(lp);

    }

    /**
     * Loads exchanges first and keeps only statuses 1, 2, 4 and 5 as style 0 rows. getOrderData
     * runs after both success and error, so orders load even when this request fails or returns
     * nothing.
     */
    public void getRankingData() {
        ExchangeModel.getInstance().getExchangeList(requireContext(), true,
                new CommonCallBack<MyExchangeBean>() {
                    @Override
                    public void onCallBack(MyExchangeBean data) {
                        // When the data is null or its list is empty, no rows are added, but the
                        // code still goes on to getOrderData below.
                        if (data != null) {
                            if (data.getList() != null && data.getList().size() > 0) {
                                for (MyExchangeBean.ListDTO bean : data.getList()) {
                                    // Only these four statuses become rows. For example, exchanges
                                    // with statuses 1, 3 and 5 produce two style 0 rows.
                                    if (bean.getStatus() == 1 || bean.getStatus() == 2 ||
                                            bean.getStatus() == 4 || bean.getStatus() == 5) {
                                        RankingShowBean rankingShowBean = new RankingShowBean();
                                        rankingShowBean.setStyle(0);
                                        rankingShowBean.setId(bean.getId());
                                        rankingShowBean.setName(bean.getName());
                                        rankingShowBean.setStatus(bean.getStatus());
                                        rankingShowBean.setPid(bean.getPid());
                                        rankingShowList.add(rankingShowBean);
                                    }
                                }
                            }
                        }
                        // Chains the second request on success.
                        getOrderData();
                    }

                    @Override
                    public void onError() {
                        // Also chains it on error, so order rows can still show when the exchange
                        // request fails.
                        getOrderData();

                    }
                }
        );
    }

    public void getOrderData() {
        // The first answer can come after the dialog was closed.
        if (!isAdded()) {
            return;
        }
        ExchangeModel.getInstance().getOrderList(requireContext(), true, new CommonCallBack<NewExchangeOrderList>() {
                    @Override
                    public void onCallBack(NewExchangeOrderList data) {
                        if (data != null) {
                            if (data.getList() == null || data.getList().size() <= 0) {
                            } else {
                                // Every order is added whatever its status, tagged style 1 and
                                // carrying typeId for the click handler.
                                for (NewExchangeOrderList.ExchangeOrderBean bean : data.getList()) {
                                    RankingShowBean rankingShowBean = new RankingShowBean();
                                    rankingShowBean.setStyle(1);
                                    rankingShowBean.setId(bean.getId());
                                    rankingShowBean.setName(bean.getName());
                                    rankingShowBean.setStatus(bean.getStatus());
                                    rankingShowBean.setPid(bean.getPid());
                                    rankingShowBean.setTypeId(bean.getTypeId());
                                    rankingShowList.add(rankingShowBean);
                                }
                            }
                        }

                        // Called on both success and error, so the exchange rows gathered so far
                        // are shown even when the order request fails.
                        showAdapterData();
                    }

                    @Override
                    public void onError() {
                        showAdapterData();
                    }
                }
        );
    }


    public void showAdapterData() {
        // With no rows at all, the adapter is left with the empty data it started with.
        if (rankingShowList != null && rankingShowList.size() > 0) {
            adapter.setNewInstance(rankingShowList);
        }
    }


}

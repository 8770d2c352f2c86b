/*
 * Handles taps on child views of welfare list rows: the collect icon toggles a product's collect
 * flag through CollectCenterModel and redraws only that row, while the exchange button runs a
 * chain of checks. The exchange path compares the user's score with the product amount, then
 * stored activity with the required activity, and opens an exchange tip dialog only when both pass
 * and the account check runs its callback. Confirming that dialog starts the entity or skin
 * exchange screen, chosen by a product-type lookup when Constant.IS_SKIN is on. The held context
 * is cast to BaseActivity for dialogs and account checks, so it must be one.
 */
package com.pritania.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.welfare.CollectCenterModel;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.ProductTypeBean;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.super_doubling.CheckAccountUtil;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.entity.Product;

/**
 * 福利页面item监听
 *
 */

public class WelfareListenerItem implements OnItemChildClickListener {
    public Context getContext() {
        return mContext;
    }

    /**
     * Set only by the constructor; every dialog, model call and screen start in this listener uses
     * it.
     */
    private Context mContext;

    public WelfareListenerItem(Context context) {
        mContext = context;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes this listener is attached to a WelfareAdapter; any other adapter type
        // throws ClassCastException here.
        WelfareAdapter welfareAdapter = (WelfareAdapter) adapter;
        Product product = welfareAdapter.getData().get(position);
        int pid = product.getPid();
        // Captured before the toggle request, so the callback below flips and reports relative to
        // the state at tap time.
        Boolean isCollect = product.isCollect();
        switch (view.getId()) {
            case R.id.iv_collect:
                // The row's local flag is changed only inside the success callback, so the icon
                // does not move unless the toggle call reports back.
                CollectCenterModel.getInstance().toggleCollect(getContext(), pid, isCollect, new Callable() {
                    @Override
                    public void call(Object params) {
                        //刷新单个item
                        welfareAdapter.getData().get(position).setCollect(!isCollect);
                        // The message reflects the new state: an item that was not collected now
                        // is, and vice versa.
                        if (!isCollect) {
                            ToastUtil.showAtCenter("成功点亮，刷新可置顶皮肤");
                        } else {
                            ToastUtil.showAtCenter("取消成功");
                        }
                        // With a header view the adapter's positions are shifted by one, e.g. data
                        // index 3 is adapter row 4; the iv_collect payload asks for a partial
                        // rebind of that row.
                        if (welfareAdapter.getHeaderLayout() != null) {
                            welfareAdapter.notifyItemChanged(position + 1, R.id.iv_collect);
                        } else {
                            welfareAdapter.notifyItemChanged(position, R.id.iv_collect);
                        }
                    }
                });
                break;
            case R.id.tv_exchange:
                // Example: score 80 against an amount of 100 takes this branch; 100 against 100
                // goes on to the activity check.
                if (ScoreManager.getInstance().getScore() < product.getAmount()) {
                    // Ad mode, or the SH risk type, offers the earn-by-ad dialog; otherwise a
                    // plain notice is shown whose callback does nothing.
                    if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH) {
                        // When the product has images and a skin pid is stored (not -1), that
                        // stored pid is passed instead of the product's own pid.
                        if (!TextUtils.isEmpty(product.getImgs()) && SpConfig.getSkinPid() != -1) {
                            DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币", String.valueOf(SpConfig.getSkinPid()), product, true);
                        } else {
                            DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), product, true);
                        }
                    } else {
                        DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                            @Override
                            public void call(Object params) {
                            }
                        });
                    }
                } else {
                    // Example: a requirement of 50 with 30 stored gives the message "还需要20活跃度".
                    if (SpActive.getActive() < SpConfig.getNeedActive()) {
                        // The dialog is only shown from the callback, so it depends on
                        // CheckAccountUtil invoking it.
                        CheckAccountUtil.check((BaseActivity) mContext, 1, () -> {
                            if (!TextUtils.isEmpty(product.getImgs()) && SpConfig.getSkinPid() != -1) {
                                showActiveDialog(String.valueOf(SpConfig.getSkinPid()), product, "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
                            } else {
                                showActiveDialog(String.valueOf(product.getPid()), product, "活跃度不足哟～<br/>该稀有福利还需要" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度");
                            }
                        });
                    } else {
                        // Enough score and activity: after the account check passes, the exchange
                        // confirmation is shown.
                        CheckAccountUtil.check((BaseActivity) mContext, 2, () -> {
                            showExchangeSkinDialog(product);
                        });
                    }

                }
                break;
        }
    }

    /**
     * 福利报活跃度弹窗
     */
    private void showActiveDialog(final String pid, final Product product, final String msg) {
        // Forwards to DialogUtil with the pid picked by the caller and a message containing an
        // HTML line break.
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, product, pid, msg, true);
    }


    /**
     * 兑换皮肤
     */
    private void showExchangeSkinDialog(final Product product) {
        // With the switch on, the server's product type picks the flow: type 2 is an entity
        // exchange, any other type or a failed lookup falls back to the skin flow; with it off
        // every exchange is an entity exchange.
        if (Constant.IS_SKIN) { //功能开关开启
            ExchangeModel.getInstance().getProductTypeByPid(mContext, product.getPid(), new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean bean) {
                    //兑换信息
                    if (bean.getType() == 2) {
                        showEntityExchange(product);
                    } else {
                        showSkinExchange(product);
                    }
                }

                @Override
                public void onError() {
                    showSkinExchange(product);
                }
            });
        } else {
            showEntityExchange(product);
        }
    }

    /**
     * Shows the shared exchange tip dialog; confirming opens the skin exchange screen for this
     * product.
     */
    private void showSkinExchange(Product product) {
        DialogUtil.showExchangeTipDialog(mContext, -1,
                product.getImg(), product.getName(),
                product.getAmount() + " 兑换", new CallBack() {
                    @Override
                    public void call(Object params) {
                        SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
                    }
                });
    }

    /**
     * Same dialog as the skin flow; it differs only in opening the entity exchange screen on
     * confirm.
     */
    private void showEntityExchange(Product product) {
        DialogUtil.showExchangeTipDialog(mContext, -1,
                product.getImg(), product.getName(),
                product.getAmount() + " 兑换", new CallBack() {
                    @Override
                    public void call(Object params) {
                        //实体物品
                        EntityExchangeInfoActivity.start(mContext, 1, product, false, "");
                    }
                });
    }
}

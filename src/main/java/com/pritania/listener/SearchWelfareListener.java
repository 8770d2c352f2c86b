/*
 * Handles taps on welfare search results. After a repeat-tap guard and a login check, it compares
 * the user's coins with the product's full amount, then compares activity with the configured
 * requirement. The activity dialog and the exchange flow are both handed to CheckAccountUtil.check
 * as callbacks, with mode 1 and mode 2 respectively, instead of being shown directly. When
 * Constant.IS_SKIN is set, the exchange flow first asks ExchangeModel for the product type: type 2
 * leads to the entity exchange, and any other type or a failed lookup leads to the skin exchange.
 * With IS_SKIN off, it goes straight to the entity exchange. mContext must be a BaseActivity for
 * the dialog casts.
 */
package com.pritania.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.ProductTypeBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.CommonCallBack;
import com.pritania.super_doubling.CheckAccountUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * @decription 福利搜索监听
 */
public class SearchWelfareListener implements OnItemClickListener {

    private Context mContext;

    public SearchWelfareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops the tap if FastClickUtil flags a rapid repeat on this view id.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Without login the flow stops after starting LoginActivity.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // Requires a WelfareAdapter; an empty list returns before indexing by position.
        List<Product> welfareList = ((WelfareAdapter) adapter).getData();
        if (welfareList == null || welfareList.size() == 0) {
            return;
        }

        //商品
        Product product = welfareList.get(position);

        //判断金币
        double score = ScoreManager.getInstance().getScore();
        // Unlike the new-user list, the full amount is required: amount 100 needs a score of at
        // least 100.
        if (score < product.getAmount()) {
            // With ads enabled, the ad-based coin dialog is offered, passing false as its last
            // flag; otherwise a notice with an empty callback is shown.
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), false);
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币吧", "知道了", new CallBack() {
                    @Override
                    public void call(Object object) {

                    }
                });
            }
            return;
        }

        // The values are captured here, before the check; the lambda uses these copies, e.g.
        // needActive 10 and active 7 yield "还需要3活跃度".
        int needActive = SpConfig.getNeedActive();
        int active = SpActive.getActive();
        if (active < needActive) {
            // Mode 1 wraps the shortfall dialog, so the tip appears only through
            // CheckAccountUtil's callback.
            CheckAccountUtil.check(
                    (BaseActivity) mContext,
                    1,
                    () -> {
                        String tip = "活跃度不足哟～<br/>该稀有福利还需要" + (needActive - active) + "活跃度";
                        showActiveDialog(String.valueOf(product.getPid()), product, tip);
                    }
            );
            // Returning here keeps the exchange check from also running when activity is short.
            return;
        }

        // Mode 2 wraps the exchange flow, which runs only through this callback.
        CheckAccountUtil.check(
                (BaseActivity) mContext,
                2,
                () -> {
                    showExchangeSkinDialog(product);
                }
        );
    }

    private void showActiveDialog(String pid, Product product, String tip) {
        // Passes false as the last flag, matching the coin dialog in this listener.
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, product, pid, tip, false);
    }


    private void getActive() {
        MediaPlayerUtil.showRewardVideoAd((Activity) mContext, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward(SwRewardBean swRewardBean) {
                ActiveModel.getInstance().addActiveCheckLogin(
                        mContext,
                        ActiveModel.TYPE_SCORE_WELFARE_VIDEO,
                        1,
                        true,
                        result -> DialogUtil.showActiveLoopDialog(mContext, 1, true)
                );
            }
        });
    }


    private void showExchangeSkinDialog(Product product) {
        if (Constant.IS_SKIN) {
            // The dialog choice waits for the asynchronous type lookup, so nothing is shown until
            // the callback or onError fires.
            ExchangeModel.getInstance().getProductTypeByPid(
                    mContext,
                    product.getPid(),
                    new CommonCallBack<ProductTypeBean>() {
                        @Override
                        public void onCallBack(ProductTypeBean productTypeBean) {
                            // Only type 2 maps to an entity exchange; every other type is treated
                            // as a skin.
                            if (productTypeBean.getType() == 2) {
                                showEntityExchange(product);
                            } else {
                                showSkinExchange(product);
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed lookup falls back to the skin exchange rather than doing
                            // nothing.
                            showSkinExchange(product);
                        }
                    }
            );
        } else {
            showEntityExchange(product);
        }
    }

    /**
     * Confirming the dialog opens the skin exchange screen with the flag false; the price label is
     * the plain amount followed by " 兑换".
     */
    private void showSkinExchange(Product product) {
        DialogUtil.showExchangeTipDialog(
                mContext,
                -1,
                product.getImg(),
                product.getName(),
                product.getAmount() + " 兑换",
                new CallBack() {
                    @Override
                    public void call(Object object) {
                        SkinExchangeInfoActivity.start(mContext, 1, product, false, "");
                    }
                }
        );
    }

    /**
     * Same dialog as the skin variant, but confirming opens the entity exchange screen.
     */
    private void showEntityExchange(Product product) {
        DialogUtil.showExchangeTipDialog(
                mContext,
                -1,
                product.getImg(),
                product.getName(),
                product.getAmount() + " 兑换",
                new CallBack() {
                    @Override
                    public void call(Object object) {
                        EntityExchangeInfoActivity.start(mContext, 1, product, false, "");
                    }
                }
        );
    }

    private void showLoginDialog() {
        // A null mContext returns here; a Context that is not a BaseActivity fails on the cast.
        BaseActivity context = (BaseActivity) mContext;
        if (context == null) {
            return;
        }
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

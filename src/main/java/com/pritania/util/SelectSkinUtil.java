/*
 * Decides what selecting a product does. Logged-out users are sent to login. A product with images
 * opens its detail page. Otherwise the current score is compared with the product's amount: too
 * little leads to a get-score dialog, enough score but too little activity leads to a dialog
 * offering a reward video for activity, and otherwise an exchange dialog opens the skin or entity
 * exchange screen.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Process-wide singleton. mContextRef weakly holds the Context from the latest getCoin call, and later
 * dialogs and ad callbacks use it.
 */
public class SelectSkinUtil {

    /**
     * Starts empty, so get() returns null until the first getCoin call.
     */
    private WeakReference<Context> mContextRef = new WeakReference<>(null);

    private SelectSkinUtil(){}

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees that exactly one instance is created.
     */
    public static SelectSkinUtil getInstance(){
        return Holder.instance;
    }

    private static class Holder {
        private static SelectSkinUtil instance = new SelectSkinUtil();
    }

    public void getCoin(Context context, Product product) {
        // mContextRef is stored before the product check, so even an early return replaces it.
        mContextRef = new WeakReference<>(context);
        if (product == null) return;
        if (!SpUser.checkLogin()) {
            // The cast only passes null through to this check. A non-null context that is not a
            // BaseActivity throws ClassCastException.
            if ((BaseActivity) context == null) return;
            // A successful login only posts LoginStatusEvent(true), and getCoin is not retried.
            LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
            return;
        }
        double reward = ScoreManager.getInstance().getScore();
        // A product with images always opens the detail page, whatever the balance is. For
        // example, with a score of 0 and an amount of 1000, the detail page still opens.
        if(!TextUtils.isEmpty(product.getImgs())){
            context.startActivity(new Intent(context, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, 0)
                    .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, 0));
        } else {
            // Strictly less than: with a score of 80 and an amount of 100 the user is short, but a
            // score of 100 against an amount of 100 passes.
            if(reward < product.getAmount()){
                // AdConfig.OPEN_AD chooses between the ad-driven score dialog and a plain notice.
                if(AdConfig.OPEN_AD){
                    DialogUtil.showGetScoreDialog((BaseActivity) context,
                            "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), false);
                } else {
                    DialogUtil.showFreeDialog((BaseActivity) context,
                            "金币不足，赶紧赚金币",
                            "知道了", new CallBack() {
                                // The notice's button does nothing beyond closing the dialog.
                                @Override
                                public void call(Object obj) {

                                }
                            });
                }
            } else {
                // The threshold is read from SpConfig on every call and compared with the stored
                // activity value.
                if(SpActive.getActive() < SpConfig.getNeedActive()){
                    showActiveDialog("活跃度不足哟～<br/>该稀有福利还需要"+SpConfig.getNeedActive()+"活跃度");
                } else {
                    showExchangeSkinDialog(product);
                }
            }
        }
    }

    /**
     * Uses the stored context, that is, the one passed to the most recent getCoin call.
     */
    private void showActiveDialog(String desc){
        DialogUtil.showFreeDialog(mContextRef.get(), desc,
                "看广告获取活跃度", new CallBack() {
                    @Override
                    public void call(Object obj) {
                        getActive();
                    }
                });
    }

    private void getActive(){
        // The stored context must be an Activity, because of this cast.
        MediaPlayerUtil.showRewardVideoAd((Activity) mContextRef.get(), new RewardVideoAdCallBackImpls(){
            @Override
            public void onReward(SwRewardBean swRewardBean) {
                // The context is read again when the reward arrives, so it may be null if it has
                // been garbage-collected. One activity point is added, then the loop dialog is
                // shown.
                ActiveModel.getInstance().addActiveCheckLogin(mContextRef.get(), ActiveModel.TYPE_SCORE_WELFARE_VIDEO,1,
                        true, result -> {
                            DialogUtil.showActiveLoopDialog(mContextRef.get(), 1, true);
                        });
            }
        });
    }

    private void showExchangeSkinDialog(Product product) {
        // Uses the stored context, and the product's amount is shown as the button label.
        DialogUtil.showExchangeTipDialog(mContextRef.get(),
                -1,
                product.getImg(),
                product.getName(),
                (product.getAmount() + " 兑换"), new CallBack() {
                    @Override
                    public void call(Object o) {
                        // Constant.IS_SKIN picks the exchange screen, and both screens receive the
                        // same arguments.
                        if (Constant.IS_SKIN) {
                            SkinExchangeInfoActivity.start(mContextRef.get(), 1, product, false, "");
                        } else {
                            EntityExchangeInfoActivity.start(mContextRef.get(), 1, product, false, "");
                        }
                    }
                });
    }
}

/*
 * Handles taps on a welfare list page, and remembers which pager page the list belongs to.
 * Products with a non-empty image list open ProductDetailActivity with the product, page and item
 * positions, and skip every check here. Other products go through a coin check against the full
 * amount, then an activity check. The activity dialog and the exchange flow are handed to
 * CheckAccountUtil.check as callbacks (mode 1 and mode 2). When Constant.IS_SKIN is set, the
 * exchange chooses entity or skin according to the fetched product type, falling back to skin on
 * error. mContext must be a BaseActivity wherever a dialog is shown.
 */
package com.pritania.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.entity.ProductTypeBean;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.CommonCallBack;
import com.pritania.super_doubling.CheckAccountUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * @decription 福利
 */
public class WelfareListener implements OnItemClickListener {

    private Context mContext;
    /**
     * The page index of the pager holding this list, forwarded to the detail screen alongside the
     * tapped item's index.
     */
    private int pagerPosition;

    public WelfareListener(Context context, int position) {
        mContext = context;
        pagerPosition = position;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns on a rapid repeat tap, as reported by FastClickUtil for this view id.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Login is required even to open the detail page, because this check runs before the image
        // branch.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // The adapter must be a WelfareAdapter; an empty list returns before get(position).
        List<Product> welfareList = ((WelfareAdapter) adapter).getData();
        if (welfareList == null || welfareList.size() == 0) {
            return;
        }

        //商品
        Product product = welfareList.get(position);

        //判断金币
        double score = ScoreManager.getInstance().getScore();

        // With images, the detail screen receives the product plus both positions and takes over,
        // so no coin or activity check runs on this path.
        if (!TextUtils.isEmpty(product.getImgs())) {
            mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.KEY_PAGER_POSITION, pagerPosition)
                    .putExtra(ProductDetailActivity.KEY_ITEM_POSITION, position));
        } else {
            // The full amount is required: amount 50 with a score of 49 shows the coin dialog.
            if (score < product.getAmount()) {
                // The ad-based coin dialog is shown when ads are open or the user risk type is SH;
                // it also receives the product and the flag true.
                if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH) {
                    DialogUtil.showGetScoreDialog(
                            (BaseActivity) mContext,
                            "金币不足，赶紧看广告赚金币",
                            String.valueOf(product.getPid()),
                            product,
                            true);
                } else {
                    // The notice has an empty callback, so it only informs the user.
                    DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                        @Override
                        public void call(Object object) {

                        }
                    });
                }
                return;
            }

            int needActive = SpConfig.getNeedActive();
            int active = SpActive.getActive();
            // The shortfall is computed from values captured before the check, e.g. needActive 8
            // and active 5 give 3 in the tip.
            if (active < needActive) {
                CheckAccountUtil.check(
                        (BaseActivity) mContext,
                        1,
                        () -> {
                            String tip = "活跃度不足哟～<br/>该稀有福利还需要" + (needActive - active) + "活跃度";
                            showActiveDialog(String.valueOf(product.getPid()), product, tip);
                        }
                );
                // Stops here so the exchange check does not also run when activity is short.
                return;
            }

            // Mode 2 guards the exchange flow, which runs only from CheckAccountUtil's callback.
            CheckAccountUtil.check(
                    (BaseActivity) mContext,
                    2,
                    () -> {
                        showExchangeSkinDialog(product);
                    }
            );
        }
    }

    private void showActiveDialog(String pid, Product product, String tip) {
        // Unlike the search listener, passes true as the last flag, as the coin dialog here does.
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, product, pid, tip, true);
    }

    private void showExchangeSkinDialog(Product product) {
        if (Constant.IS_SKIN) {
            // The dialog waits for the asynchronous type lookup; onCallBack or onError decides
            // which exchange is shown.
            ExchangeModel.getInstance().getProductTypeByPid(
                    mContext,
                    product.getPid(),
                    new CommonCallBack<ProductTypeBean>() {
                        @Override
                        public void onCallBack(ProductTypeBean productTypeBean) {
                            // Only type 2 is an entity exchange; any other type, or a lookup
                            // error, shows the skin exchange.
                            if (productTypeBean.getType() == 2) {
                                showEntityExchange(product);
                            } else {
                                showSkinExchange(product);
                            }
                        }

                        @Override
                        public void onError() {
                            showSkinExchange(product);
                        }
                    }
            );
        } else {
            showEntityExchange(product);
        }
    }


    /**
     * Confirming opens SkinExchangeInfoActivity with the flag false; the label shows the full
     * amount.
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
     * Identical dialog, but confirmation opens EntityExchangeInfoActivity.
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
        BaseActivity context = (BaseActivity) mContext;
        // A null mContext stops here; a Context that is not a BaseActivity throws on the cast
        // above.
        if (context == null) {
            return;
        }
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

/*
 * Handles taps on the new-user welfare list. After a repeat-tap guard and a login check, it checks
 * the tapped product first against the user's coins, then against activity, and shows a dialog for
 * whichever falls short. The coin cost here is 60% of the product's amount. Only when both checks
 * pass does it show the exchange confirmation, whose callback opens the skin or entity exchange
 * screen according to Constant.IS_SKIN. mContext must be a BaseActivity, because the dialog paths
 * cast it.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * @decription 新手福利
 **/
public class NewUserWelfareListener implements OnItemClickListener {

    private Context mContext;

    public NewUserWelfareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores the tap when FastClickUtil reports a rapid repeat for this view id.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Logged-out users are sent to login, and none of the product checks run.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        // The adapter must be a NewUserWelfareAdapter, or the cast throws. An empty list returns
        // before get(position) can fail.
        List<Product> newUserWelfareList = ((NewUserWelfareAdapter) adapter).getData();
        if (newUserWelfareList == null || newUserWelfareList.size() == 0) {
            return;
        }

        Product product = newUserWelfareList.get(position);

        //判断金币
        double score = ScoreManager.getInstance().getScore();
        // New-user items cost 60% of amount; with amount 100 the user needs at least 60 coins, so
        // a score of 59.9 is rejected.
        double needScore = product.getAmount() * 0.6;
        if (score < needScore) {
            // When AdConfig.OPEN_AD is set, the user is offered the ad-based coin dialog;
            // otherwise only a notice is shown.
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币", String.valueOf(product.getPid()), true);
            } else {
                // The callback is empty, so the dialog only informs and then closes the flow.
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
        if (active < needActive) {
            // With needActive 10 and active 4, the tip says 6 more activity points are needed.
            String tip = "活跃度不足哟～<br/>该稀有福利还需要" + (needActive - active) + "活跃度";
            showActiveDialog(String.valueOf(product.getPid()), product, tip);
            return;
        }

        showExchangeSkinDialog(product);
    }

    private void showActiveDialog(String pid, Product product, String tip) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, product, pid, tip, true);
    }


    /**
     * The price label uses Math.floor, which returns a double, so amount 99 gives 59.4 floored to
     * 59.0 and the label reads "59.0 兑换".
     */
    private void showExchangeSkinDialog(Product product) {
        DialogUtil.showExchangeTipDialog(
                mContext,
                -1,
                product.getImg(),
                product.getName(),
                Math.floor(product.getAmount() * 0.6) + " 兑换",
                new CallBack() {
                    @Override
                    public void call(Object object) {
                        if (Constant.IS_SKIN) {
                            SkinExchangeInfoActivity.start(mContext, 1, product, true, "");
                        } else {
                            EntityExchangeInfoActivity.start(mContext, 1, product, true, "");
                        }
                    }
                }
        );
    }

    private void showLoginDialog() {
        BaseActivity context = (BaseActivity) mContext;
        // A null mContext casts to null and is caught here; a non-null Context that is not a
        // BaseActivity throws ClassCastException on the cast.
        if (context == null) {
            return;
        }
        // The callback passed to login posts LoginStatusEvent(true) through EventBusHelper.
        LoginActivity.start(context, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

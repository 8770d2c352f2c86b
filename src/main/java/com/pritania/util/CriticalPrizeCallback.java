package com.pritania.util;

import android.app.Activity;

import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.entity.Product;

/**
 * Answer of RankingModel.getHighPriceProduct for the older critical loop: the high-price product
 * is offered in Critical30PrizeDialog, and CriticalPrizeListener opens its exchange screen.
 */
class CriticalPrizeCallback implements CommonCallBack<Product> {
    final CriticalRewardCallback outer;
    final Activity activity;

    CriticalPrizeCallback(CriticalRewardCallback outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onCallBack(Product product) {
        DialogUtil.showCritical30PrizeDialog(activity, product, new CriticalPrizeListener(this));
    }

    /**
     * Without a product this reward ends with the coins already paid.
     */
    @Override
    public void onError() {

    }
}

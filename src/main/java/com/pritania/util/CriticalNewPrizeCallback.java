package com.pritania.util;

import android.app.Activity;

import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.entity.Product;

/**
 * Answer of RankingModel.getHighPriceProduct on every 30th critical reward: the high-price
 * product is offered in the prize dialog together with the coins of this reward, and
 * CriticalNewPrizeListener opens its exchange screen.
 */
class CriticalNewPrizeCallback implements CommonCallBack<Product> {
    final CriticalNewRewardCallback outer;
    final Activity activity;
    final ScoreBean scoreBean;

    CriticalNewPrizeCallback(CriticalNewRewardCallback outer, Activity activity, ScoreBean scoreBean) {
        this.outer = outer;
        this.activity = activity;
        this.scoreBean = scoreBean;
    }

    @Override
    public void onCallBack(Product product) {
        DialogUtil.showCritical30PrizeNewDialog(activity, product, scoreBean, new CriticalNewPrizeListener(this));
    }

    /**
     * Without a product this reward ends with the coins already paid.
     */
    @Override
    public void onError() {

    }
}

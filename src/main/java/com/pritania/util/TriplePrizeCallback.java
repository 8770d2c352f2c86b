package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.entity.ScoreBean;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.entity.Product;

/**
 * Answer of RankingModel.getHighPriceProduct on every 30th critical reward: the high-price
 * product is offered in the prize dialog together with the coins of this reward, and
 * TriplePrizeListener opens its exchange screen.
 */
class TriplePrizeCallback implements CommonCallBack<Product> {
    final TripleRewardCallback outer;
    final BaseActivity activity;
    final ScoreBean scoreBean;

    TriplePrizeCallback(TripleRewardCallback outer, BaseActivity activity, ScoreBean scoreBean) {
        this.outer = outer;
        this.activity = activity;
        this.scoreBean = scoreBean;
    }

    @Override
    public void onCallBack(Product product) {
        DialogUtil.showCritical30PrizeNewDialog(activity, product, scoreBean, new TriplePrizeListener(this));
    }

    /**
     * Without a product this reward ends with the coins already paid.
     */
    @Override
    public void onError() {

    }
}

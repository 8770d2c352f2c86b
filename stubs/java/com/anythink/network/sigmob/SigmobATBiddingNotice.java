// Stand-in for TopOn's Sigmob bidding notice; the stand-in Sigmob ad takes no auction outcome.
package com.anythink.network.sigmob;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.Map;

public class SigmobATBiddingNotice implements ATBiddingNotice {

    /**
     * The ad is dropped here, so no notice below reaches it, unlike TopOn's class, which passes
     * them on to the Sigmob ad.
     */
    public SigmobATBiddingNotice(WindNewInterstitialAd ad) {
    }

    @Override
    public void notifyBidWin(double costPrice) {
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}

/*
 * Relays TopOn's win and loss notices for one iQIYI splash bid to that splash, tagging each log
 * line with the slot id.
 */
package com.sw.advertisement.aqy;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.lanrotro.log.KLog;
import com.mcto.sspsdk.IQySplash;

import java.util.Map;

/**
 * 爱奇艺竞价结果通知: passes TopOn's auction outcome for a loaded iQIYI splash back to the iQIYI
 * SDK. Prices are in RMB cents, like the bid AiQiYiSplashAdapter made.
 */
public class IQYATBiddingNotice implements ATBiddingNotice {
    private final IQySplash splash;
    private final String slotId;
    private final ATBiddingListener biddingListener;

    public IQYATBiddingNotice(IQySplash splash, String slotId, ATBiddingListener biddingListener) {
        this.splash = splash;
        this.slotId = slotId;
        this.biddingListener = biddingListener;
    }

    @Override
    public void notifyBidWin(double costPrice) {
        KLog.e("duck==aqy bid win=" + slotId + "|" + costPrice);
        // With no splash there is no notice; the event is still logged.
        if (splash != null) {
            splash.sendWinNotice(costPrice);
        }
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
        KLog.e("duck==aqy bid loss=" + slotId + "|" + lossCode + "|" + winPrice);
        if (splash != null) {
            // The winning rival's price goes to iQIYI along with TopOn's loss code.
            splash.sendLossNotice(winPrice, lossCode);
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {
        // Display results are only logged, not passed to the splash.
        KLog.e("duck==aqy bid display=" + slotId + "|" + isWinner + "|" + displayPrice);
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // Tells TopOn which unit the prices passed to these callbacks use.
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}

// Stand-in for TopOn's Sigmob network init manager: init succeeds at once, and a load error goes
// to the bidding listener when bidding, else to the load listener.
package com.anythink.network.sigmob;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

public class SigmobATInitManager {
    private static final SigmobATInitManager instance = new SigmobATInitManager();

    public static SigmobATInitManager getInstance() {
        return instance;
    }

    public void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void onAdLoadError(String errorCode, String errorMsg, boolean isBidding,
                                     ATBiddingListener biddingListener, ATCustomLoadListener loadListener) {
        if (isBidding && biddingListener != null) {
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
        } else if (loadListener != null) {
            loadListener.onAdLoadError(errorCode, errorMsg);
        }
    }
}

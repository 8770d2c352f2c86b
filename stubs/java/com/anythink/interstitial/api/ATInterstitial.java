// Stand-in for the TopOn SDK's ATInterstitial. load() caches an ad for the placement at once
// (shared with ATInterstitialAutoAd) and reports it loaded on the main thread; show() reports the
// interstitial shown and then closed on the main thread. An empty placement id fails to load.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(placementId)) {
            post(() -> listener.onInterstitialAdLoadFail(new AdError("3001", "placement id is empty")));
            return;
        }
        ATInterstitialAutoAd.fill(placementId);
        post(() -> listener.onInterstitialAdLoaded());
    }

    public boolean isAdReady() {
        return ATInterstitialAutoAd.isAdReady(placementId);
    }

    public void show(Activity activity) {
        ATAdInfo info = ATInterstitialAutoAd.take(placementId);
        post(() -> {
            if (info == null) {
                listener.onInterstitialAdVideoError(new AdError("4001", "no ad ready"));
                return;
            }
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }

    /**
     * Runs a listener call on the main thread; without a listener nothing is told.
     */
    private void post(Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}

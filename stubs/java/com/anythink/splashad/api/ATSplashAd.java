// Stand-in for the TopOn SDK's ATSplashAd. loadAd() caches an ad for the placement at once (the
// cache is shared by every ATSplashAd of that placement) and reports it loaded on the main thread;
// show() adds nothing to the container and reports the ad shown and then dismissed on the main
// thread. An empty placement id reports no ad.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    private static final Map<String, ATAdInfo> CACHE = new HashMap<>();

    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            post(() -> listener.onNoAdError(new AdError("3001", "placement id is empty")));
            return;
        }
        if (!CACHE.containsKey(placementId)) {
            CACHE.put(placementId, new ATAdInfo(placementId, null));
        }
        post(() -> listener.onAdLoaded(false));
    }

    public boolean isAdReady() {
        return CACHE.containsKey(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        ATAdInfo info = CACHE.get(placementId);
        return new ATAdStatusInfo(info != null, info);
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = CACHE.remove(placementId);
        post(() -> {
            if (info == null) {
                listener.onNoAdError(new AdError("4001", "no ad ready"));
                return;
            }
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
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

// Stand-in for the Sigmob SDK's WindNewInterstitialAd. loadAd() succeeds at once and show()
// reports the ad shown and closed, both on the main thread; nothing is displayed and the eCPM is
// "0".
package com.sigmob.windad.newInterstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class WindNewInterstitialAd {
    private final String placementId;
    private WindNewInterstitialAdListener listener;
    private boolean ready = false;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        post(() -> listener.onInterstitialAdLoadSuccess(placementId));
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return "0";
    }

    public void setBidEcpm(int ecpm) {
    }

    public void show(HashMap<String, String> options) {
        ready = false;
        post(() -> {
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }

    public void destroy() {
        listener = null;
    }

    private void post(Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}

// Stand-in for the TopOn SDK's ATRewardVideoAd. load() caches an ad for the placement at once
// (shared with ATRewardVideoAutoAd) and reports it loaded on the main thread; show() reports play
// start, play end, reward and close on the main thread. An empty placement id fails to load.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private Map<String, Object> localExtra = new HashMap<>();

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        if (TextUtils.isEmpty(placementId)) {
            post(() -> listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty")));
            return;
        }
        ATRewardVideoAutoAd.fill(placementId, localExtra);
        post(() -> listener.onRewardedVideoAdLoaded());
    }

    public boolean isAdReady() {
        return ATRewardVideoAutoAd.isAdReady(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return ATRewardVideoAutoAd.checkAdStatus(placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return ATRewardVideoAutoAd.checkValidAdCaches(placementId);
    }

    public void show(Activity activity) {
        ATAdInfo info = ATRewardVideoAutoAd.take(placementId);
        post(() -> {
            if (info == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready"), null);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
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

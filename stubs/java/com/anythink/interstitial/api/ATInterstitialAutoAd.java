// Stand-in for the TopOn SDK's ATInterstitialAutoAd (auto-loading interstitial). It keeps the
// interstitial cache, one ad per placement, shared with ATInterstitial. Placements given to init
// are filled at once and refilled right after each show.
package com.anythink.interstitial.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATInterstitialAutoAd {
    static final Map<String, ATAdInfo> CACHE = new HashMap<>();
    private static final Set<String> AUTO_PLACEMENTS = new HashSet<>();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String placementId : placementIds) {
            if (TextUtils.isEmpty(placementId)) {
                continue;
            }
            AUTO_PLACEMENTS.add(placementId);
            fill(placementId);
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAutoLoaded(placementId));
            }
        }
    }

    /**
     * Caches an ad for the placement unless one is already there.
     */
    static void fill(String placementId) {
        if (!CACHE.containsKey(placementId)) {
            CACHE.put(placementId, new ATAdInfo(placementId, null));
        }
    }

    /**
     * Takes the cached ad out for a show; an auto placement is refilled at once.
     */
    static ATAdInfo take(String placementId) {
        ATAdInfo info = CACHE.remove(placementId);
        if (AUTO_PLACEMENTS.contains(placementId)) {
            fill(placementId);
        }
        return info;
    }

    public static boolean isAdReady(String placementId) {
        return CACHE.containsKey(placementId);
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        ATAdInfo info = CACHE.get(placementId);
        return new ATAdStatusInfo(info != null, info);
    }
}

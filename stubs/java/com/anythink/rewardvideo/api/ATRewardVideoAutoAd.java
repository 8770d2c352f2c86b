// Stand-in for the TopOn SDK's ATRewardVideoAutoAd (auto-loading reward video). It keeps the
// reward-video cache, one ad per placement, shared with ATRewardVideoAd. Placements given to init
// are filled at once and refilled right after each show. A show reports play start, play end,
// reward and close on the main thread; no video is played.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ATRewardVideoAutoAd {
    static final Map<String, ATAdInfo> CACHE = new HashMap<>();
    private static final Set<String> AUTO_PLACEMENTS = new HashSet<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String placementId : placementIds) {
            if (TextUtils.isEmpty(placementId)) {
                continue;
            }
            AUTO_PLACEMENTS.add(placementId);
            fill(placementId, null);
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onRewardVideoAutoLoaded(placementId));
            }
        }
    }

    /**
     * Caches an ad for the placement unless one is already there.
     */
    static void fill(String placementId, Map<String, Object> localExtra) {
        if (!CACHE.containsKey(placementId)) {
            CACHE.put(placementId, new ATAdInfo(placementId, localExtra));
        }
    }

    /**
     * Takes the cached ad out for a show; an auto placement is refilled at once.
     */
    static ATAdInfo take(String placementId) {
        ATAdInfo info = CACHE.remove(placementId);
        if (AUTO_PLACEMENTS.contains(placementId)) {
            fill(placementId, null);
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

    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        List<ATAdInfo> list = new ArrayList<>();
        if (CACHE.containsKey(placementId)) {
            list.add(CACHE.get(placementId));
        }
        return list;
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = take(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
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
}

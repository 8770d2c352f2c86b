// Stand-in for the TopOn SDK's ATBannerView. It stays an empty view: loadAd() reports the banner
// loaded on the main thread (or failed for an empty placement id) and nothing is rendered or shown.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        ATBannerExListener l = listener;
        if (TextUtils.isEmpty(placementId)) {
            new Handler(Looper.getMainLooper()).post(() -> l.onBannerFailed(new AdError("3001", "placement id is empty")));
        } else {
            new Handler(Looper.getMainLooper()).post(l::onBannerLoaded);
        }
    }

    public void destroy() {
        listener = null;
    }
}

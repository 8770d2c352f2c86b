// Stand-in for the TopOn SDK's ATNative (native ad loader). makeAdRequest() has a NativeAd ready at
// once and reports it loaded on the main thread (or failed for an empty placement id).
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        if (TextUtils.isEmpty(placementId)) {
            post(() -> listener.onNativeAdLoadFail(new AdError("3001", "placement id is empty")));
            return;
        }
        nativeAd = new NativeAd();
        post(listener::onNativeAdLoaded);
    }

    /**
     * The loaded ad, handed out once.
     */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }

    private void post(Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}

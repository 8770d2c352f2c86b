// Stand-in for the TopOn SDK's NativeAd. It renders nothing into the ad view and reports no
// impression.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    private ATNativeEventListener listener;

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void destory() {
        listener = null;
    }
}

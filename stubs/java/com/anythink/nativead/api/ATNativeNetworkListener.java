// Stand-in for the TopOn SDK's ATNativeNetworkListener: the load result of an ATNative request.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}

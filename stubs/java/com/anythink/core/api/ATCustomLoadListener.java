// Stand-in for the TopOn SDK's ATCustomLoadListener: how a custom adapter reports its load.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded();

    void onAdLoadError(String errorCode, String errorMsg);
}

// Stand-in for the TopOn SDK's CustomSplashEventListener: how a custom splash adapter reports its
// show.
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();
}

// Stand-in for the TopOn SDK's ATRewardVideoAutoEventListener: the show events of an
// auto-loaded reward video, each a no-op until overridden.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public abstract class ATRewardVideoAutoEventListener {
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
    }

    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
    }

    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
    }

    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
    }

    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
    }

    public void onReward(ATAdInfo atAdInfo) {
    }

    public void onRewardFailed(ATAdInfo atAdInfo) {
    }
}

// Stand-in for the TopOn SDK's ATBiddingListener: where a custom adapter hands in its client-side
// bid. The stand-in SDK runs no auction, so nothing implements it here.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, Object baseAd);
}

// Stand-in for the Sigmob SDK's WindNewInterstitialAdRequest: the placement of a request.
package com.sigmob.windad.newInterstitial;

import java.util.Map;

public class WindNewInterstitialAdRequest {
    final String placementId;

    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, String> options) {
        this.placementId = placementId;
    }
}

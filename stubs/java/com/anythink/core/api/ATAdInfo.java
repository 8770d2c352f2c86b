// Stand-in for the TopOn SDK's ATAdInfo: the description of one cached ad. The stand-in ads carry
// no price (eCPM 0), no network (firm id 0) and a fresh show id; the local extra is the map set on
// the ad object that loaded it.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String showId = UUID.randomUUID().toString();
    private final Map<String, Object> localExtra;
    private final Map<String, Object> extInfoMap = new HashMap<>();

    public ATAdInfo(String topOnPlacementId, Map<String, Object> localExtra) {
        this.topOnPlacementId = topOnPlacementId;
        this.localExtra = localExtra != null ? new HashMap<>(localExtra) : new HashMap<>();
    }

    public double getEcpm() {
        return 0;
    }

    public String getCurrency() {
        return "RMB";
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getNetworkPlacementId() {
        return topOnPlacementId;
    }

    public String getEncEcpmInfo() {
        return "";
    }

    public int getSecretId() {
        return 0;
    }

    public int getAdSourceAdType() {
        return 0;
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    public Map<String, Object> getExtInfoMap() {
        return extInfoMap;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + topOnPlacementId + ", showId=" + showId + ", ecpm=0}";
    }
}

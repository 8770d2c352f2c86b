// Stand-in for TopOn's Kuaishou privacy controller: what the Kuaishou network may read.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public KsCustomController getKsCustomeController() {
        return null;
    }

    public boolean getCanReadMacAddress() {
        return true;
    }

    public boolean getCanReadNearbyWifiList() {
        return true;
    }
}

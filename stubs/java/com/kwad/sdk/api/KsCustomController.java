// Stand-in for the Kuaishou SDK's KsCustomController: the privacy switches and device ids the app
// gives that network. Defaults allow everything and supply no ids.
package com.kwad.sdk.api;

public class KsCustomController {
    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }
}

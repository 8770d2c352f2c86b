// Stand-in for the vivo ad SDK's AppElement, read by the vivo adapter for the SDK version name.
package com.vivo.ad.model;

public class AppElement {
    public String getVersionName() {
        return "stand-in";
    }
}

// Stand-in for the Sigmob SDK's WindAds, read for the SDK version.
package com.sigmob.windad;

public class WindAds {
    public static String getVersion() {
        return "stand-in";
    }
}

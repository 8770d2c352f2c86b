// Stand-in for the TapTap ad SDK's TapAdCustomController: the privacy switches and device ids the
// app gives that network. Defaults allow everything and supply no ids.
package com.tapsdk.tapad;

public class TapAdCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}

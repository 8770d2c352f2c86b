// Stand-in for the Pangle (bytedance) SDK's TTCustomController: the privacy switches and device
// ids the app gives that network. Defaults allow everything and supply no ids.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }
}

// Stand-in for the TopOn SDK's ATUserDeviceInfo: device ids the app hands to the SDK itself.
package com.anythink.core.api;

public class ATUserDeviceInfo {
    private String devOaid;
    private String devImei;

    public String getDevOaid() {
        return devOaid;
    }

    public void setDevOaid(String devOaid) {
        this.devOaid = devOaid;
    }

    public String getDevImei() {
        return devImei;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }
}

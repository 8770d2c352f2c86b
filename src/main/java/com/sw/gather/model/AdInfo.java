package com.sw.gather.model;

/**
 * 广告素材信息：the advertised app and its company, and the real platform behind a programmatic
 * (cp/kp) ad, as an index for TopOnHelper.getAdn(int).
 */
public class AdInfo {
    private String appName = "";
    private String packageName = "";
    private String corporationName = "";
    private Integer platform = -1;
    private int isApp = 0;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public Integer getPlatform() {
        return platform;
    }

    /**
     * 1 when the ad promotes an app download.
     */
    public int isApp() {
        return isApp;
    }
}

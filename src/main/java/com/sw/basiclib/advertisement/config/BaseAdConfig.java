package com.sw.basiclib.advertisement.config;

/**
 * The per-app ad ids of AdConfig, as Java getters. Each channel config overrides the getters of
 * the slots it uses (Kotlin `override fun getTopOnSplash()`), Kotlin callers read them as
 * properties (`topOnSplash`) or call them, and a slot that is not overridden is "", i.e. off.
 */
public class BaseAdConfig {
    private String groMoreAppId = "";
    private String groMoreSplash = "";
    private String groMoreRewardVideo = "";
    private String groMoreInfoFlow = "";
    private String groMoreNewInsert = "";
    private String groMoreBanner = "";

    //默认的穿山甲代码位
    private String groMoreDefaultCsjSplash = "";

    private String vivoAppId = "";

    private String topOnAppId = "";
    private String topOnAppKey = "";
    private String topOnSplash = "";
    private String topOnRewardVideo = "";
    private String topOnInfoFlow = "";
    private String topOnInsert = "";
    private String topOnInsert2 = "";
    private String topOnBanner = "";
    private String topOnRewardHalfInsert = "";
    private String topOnRewardFullInsert = "";
    private String topOnDefaultSplashConfig = ""; //默认的穿山甲代码位

    private String vivoSplash = "";
    private String vivoRewardVideo = "";

    private String oppoSplash = "";
    private String oppoRewardVideo = "";

    private String topOnScenarioE = "";
    private String topOnScenarioF = "";

    private String vivoPkRewardVideo = "";
    private String topOnPkRewardVideo = "";

    private String oppoPkRewardVideo = "";

    //第二个激励视频广告的代码位
    private String topOnRewardVideo2 = "";

    private String vivoInfoFlow = "";

    private String oppoInfoFlow = "";

    private String oppoInsert = "";

    private String vivoInsert = "";

    private String applogAppID = "";

    private String riskAppID = "";
    private String riskLicense = "";

    public String getGroMoreAppId() {
        return groMoreAppId;
    }

    public String getGroMoreSplash() {
        return groMoreSplash;
    }

    public String getGroMoreRewardVideo() {
        return groMoreRewardVideo;
    }

    public String getGroMoreInfoFlow() {
        return groMoreInfoFlow;
    }

    public String getGroMoreNewInsert() {
        return groMoreNewInsert;
    }

    public String getGroMoreBanner() {
        return groMoreBanner;
    }

    public String getGroMoreDefaultCsjSplash() {
        return groMoreDefaultCsjSplash;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getTopOnAppId() {
        return topOnAppId;
    }

    public String getTopOnAppKey() {
        return topOnAppKey;
    }

    public String getTopOnSplash() {
        return topOnSplash;
    }

    public String getTopOnRewardVideo() {
        return topOnRewardVideo;
    }

    public String getTopOnInfoFlow() {
        return topOnInfoFlow;
    }

    public String getTopOnInsert() {
        return topOnInsert;
    }

    public String getTopOnInsert2() {
        return topOnInsert2;
    }

    public String getTopOnBanner() {
        return topOnBanner;
    }

    public String getTopOnRewardHalfInsert() {
        return topOnRewardHalfInsert;
    }

    public String getTopOnRewardFullInsert() {
        return topOnRewardFullInsert;
    }

    public String getTopOnDefaultSplashConfig() {
        return topOnDefaultSplashConfig;
    }

    public String getVivoSplash() {
        return vivoSplash;
    }

    public String getVivoRewardVideo() {
        return vivoRewardVideo;
    }

    public String getOppoSplash() {
        return oppoSplash;
    }

    public String getOppoRewardVideo() {
        return oppoRewardVideo;
    }

    public String getTopOnScenarioE() {
        return topOnScenarioE;
    }

    public String getTopOnScenarioF() {
        return topOnScenarioF;
    }

    public String getVivoPkRewardVideo() {
        return vivoPkRewardVideo;
    }

    public String getTopOnPkRewardVideo() {
        return topOnPkRewardVideo;
    }

    public String getOppoPkRewardVideo() {
        return oppoPkRewardVideo;
    }

    public String getTopOnRewardVideo2() {
        return topOnRewardVideo2;
    }

    public String getVivoInfoFlow() {
        return vivoInfoFlow;
    }

    public String getOppoInfoFlow() {
        return oppoInfoFlow;
    }

    public String getOppoInsert() {
        return oppoInsert;
    }

    public String getVivoInsert() {
        return vivoInsert;
    }

    public String getApplogAppID() {
        return applogAppID;
    }

    public String getRiskAppID() {
        return riskAppID;
    }

    public String getRiskLicense() {
        return riskLicense;
    }
}

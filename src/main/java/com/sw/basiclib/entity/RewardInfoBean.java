/*
 * Holds the reward data for one ad event. The single constructor sets nine fields, and the class
 * offers only getters. The remaining fields keep their declared defaults: functionId 0, csjTransId
 * and csjPosId "", and showId, showId2, adnTransId, topOnPosId and adPosId null.
 */
package com.sw.basiclib.entity;

import com.sw.basiclib.advertisement.base.AdType;

public class RewardInfoBean {

    /**
     * cpm is kept as text. Its "0" default is always replaced by the constructor argument, which
     * may be null, so callers that parse it must handle that.
     */
    private String cpm = "0";
    private String adn;
    private String userValue;
    private String firstOpenApp;
    private String userType;
    private AdType adType;
    /**
     * No constructor argument sets this field, so getFunctionId returns 0 here.
     */
    private int functionId;//功能id
    private String showId;
    private String showId2;

    /**
     * These three "" defaults are overwritten by the constructor with whatever is passed, null
     * included.
     */
    private String appName = "";
    private String packageName = "";
    private String corporationName = "";

    /**
     * None of the id fields from here down is a constructor argument. adnTransId, topOnPosId and
     * adPosId stay null, and the two csj ids stay "".
     */
    private String adnTransId;

    private String topOnPosId;
    private String adPosId;

    private String csjTransId = "";
    private String csjPosId = "";

    public RewardInfoBean(String cpm, String adn, String userValue, String firstOpenApp, String userType, AdType adType, String appName, String packageName, String corporationName) {
        this.cpm = cpm;
        this.adn = adn;
        this.userValue = userValue;
        this.firstOpenApp = firstOpenApp;
        this.userType = userType;
        this.adType = adType;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
    }

    @Override
    public String toString() {
        // Only the first six constructor values are printed; the names, ids and functionId are
        // left out.
        return "RewardInfoBean{" +
                "cpm='" + cpm + '\'' +
                ", adn='" + adn + '\'' +
                ", userValue='" + userValue + '\'' +
                ", firstOpenApp='" + firstOpenApp + '\'' +
                ", userType='" + userType + '\'' +
                ", adType=" + adType +
                '}';
    }

    public String getAdnTransId() {
        return adnTransId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getCpm() {
        return cpm;
    }

    public String getAdn() {
        return adn;
    }

    public String getUserValue() {
        return userValue;
    }

    public String getFirstOpenApp() {
        return firstOpenApp;
    }

    public String getUserType() {
        return userType;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getShowId() {
        return showId;
    }

    public String getShowId2() {
        return showId2;
    }

    public String getTopOnPosId() {
        return topOnPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCsjTransId() {
        return csjTransId;
    }

    public String getCsjPosId() {
        return csjPosId;
    }

}

/*
 * Reward record for a shown ad with three constructors: no arguments, a 15-argument form, and a
 * 21-argument form. The 21-argument form also fills the csj ids, aqyRisk, csjNoReward and the
 * reward error code and message. Whatever a constructor leaves unset keeps its declared default.
 * After construction only cpm can change, through setCpm. Every field has a getter and toString
 * prints them all.
 */
package com.sw.basiclib.entity;

/**
 * @showId 展示此广告的id
 * @showId2 如果有两层id的，就填上
 * @adn 渠道名
 * @adPosId 广告位id
 * @toponPosId topon广告位id
 * @appName 应用名称
 * @packageName 包名
 * @adnTransId adn交易单号
 * @corporationName 公司名称
 *
 */
public class SwRewardBean {

    /**
     * cpm stays 0 only with the no-argument constructor; the other two always take it from their
     * first parameter.
     */
    private float cpm = 0;
    private String showId;
    private String adnTransId;
    private String showId2;
    private String adn;
    private String toponPosId = "";
    private String adPosId = "";
    private String appName = "";
    private String packageName = "";
    private String corporationName = "";

    private String csjTransId = "";
    private String csjPosId = "";

    /**
     * Defaults used only with the no-argument constructor: networkFirmId -1, swPlatform -1,
     * encEcpmInfo "", secretId 100026 and adSourceAdType 1. Both longer constructors overwrite all
     * five.
     */
    private int networkFirmId = -1;
    private int swPlatform = -1;
    private String encEcpmInfo = "";
    private int secretId = 100026;
    private int adSourceAdType = 1;
    /**
     * aqyRisk stays -1 unless the 21-argument constructor supplies it.
     */
    private int aqyRisk = -1;//爱奇艺风控

    /**
     * csjNoReward is false unless the 21-argument constructor passes true.
     */
    private boolean csjNoReward = false; //穿山甲奖励无效

    /**
     * Every field keeps its default here. showId, adnTransId, showId2 and adn stay null, while the
     * other strings stay "".
     */
    public SwRewardBean() {

    }

    /**
     * The parameters put adnTransId before showId, unlike the field order. This form leaves
     * csjTransId and csjPosId "", aqyRisk -1, csjNoReward false and both reward error strings "".
     */
    public SwRewardBean(float cpm, String adnTransId, String showId, String showId2, String adn,
                        String toponPosId, String adPosId, String appName,
                        String packageName, String corporationName,
                        int networkFirmId, int swPlatform, String encEcpmInfo, int secretId,
                        int adSourceAdType
    ) {
        this.cpm = cpm;
        this.adnTransId = adnTransId;
        this.showId = showId;
        this.showId2 = showId2;
        this.adn = adn;
        this.toponPosId = toponPosId;
        this.adPosId = adPosId;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;

        this.networkFirmId = networkFirmId;
        this.swPlatform = swPlatform;
        this.encEcpmInfo = encEcpmInfo;
        this.secretId = secretId;
        this.adSourceAdType = adSourceAdType;
    }

    /**
     * The first fifteen parameters match the shorter constructor in the same order; the six that
     * follow set the remaining fields, so this form covers all 21.
     */
    public SwRewardBean(float cpm, String adnTransId, String showId, String showId2, String adn,
                        String toponPosId, String adPosId, String appName,
                        String packageName, String corporationName,
                        int networkFirmId, int swPlatform, String encEcpmInfo, int secretId,
                        int adSourceAdType, String csjTransId, String csjPosId, int aqyRisk,
                        boolean csjNoReward, String rewardErrorCode, String rewardErrorMsg) {
        this.cpm = cpm;
        this.adnTransId = adnTransId;
        this.showId = showId;
        this.showId2 = showId2;
        this.adn = adn;
        this.toponPosId = toponPosId;
        this.adPosId = adPosId;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
        this.networkFirmId = networkFirmId;
        this.swPlatform = swPlatform;
        this.encEcpmInfo = encEcpmInfo;
        this.secretId = secretId;
        this.adSourceAdType = adSourceAdType;
        this.csjTransId = csjTransId;
        this.csjPosId = csjPosId;
        this.aqyRisk = aqyRisk;
        this.csjNoReward = csjNoReward;
        this.rewardErrorCode = rewardErrorCode;
        this.rewardErrorMsg = rewardErrorMsg;
    }

    /**
     * These fields are declared below the constructors, but their "" initializers run before any
     * constructor body. The 21-argument constructor's values therefore win, and the other two
     * constructors leave them "".
     */
    private String rewardErrorCode = "";
    private String rewardErrorMsg = "";

    public String getAdnTransId() {
        return this.adnTransId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getCorporationName() {
        return this.corporationName;
    }

    public String getToponPosId() {
        return this.toponPosId;
    }

    public String getAdPosId() {
        return this.adPosId;
    }

    public String getAppName() {
        return this.appName;
    }

    /**
     * This is the only setter, so cpm is the one field that can change after construction; for
     * example, a bean built with cpm 0 can later be given 12.5f.
     */
    public void setCpm(float cpm) {
        this.cpm = cpm;
    }

    public float getCpm() {
        return cpm;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdn() {
        return adn;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getSwPlatform() {
        return swPlatform;
    }

    public String getEncEcpmInfo() {
        return encEcpmInfo;
    }

    public int getSecretId() {
        return secretId;
    }

    public int getAdSourceAdType() {
        return adSourceAdType;
    }

    public String getShowId2() {
        return showId2;
    }

    public String getCsjTransId() {
        return csjTransId;
    }

    public String getCsjPosId() {
        return csjPosId;
    }

    public int getAqyRisk() {
        return aqyRisk;
    }

    public boolean isCsjNoReward() {
        return csjNoReward;
    }

    public String getRewardErrorCode() {
        return rewardErrorCode;
    }

    public String getRewardErrorMsg() {
        return rewardErrorMsg;
    }

    @Override
    public String toString() {
        // All 21 fields are printed, including the csj, risk and error fields that the 15-argument
        // constructor leaves at their defaults.
        return "SwRewardBean{" +
                "cpm=" + cpm +
                ", showId='" + showId + '\'' +
                ", adnTransId='" + adnTransId + '\'' +
                ", showId2='" + showId2 + '\'' +
                ", adn='" + adn + '\'' +
                ", toponPosId='" + toponPosId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", corporationName='" + corporationName + '\'' +
                ", csjTransId='" + csjTransId + '\'' +
                ", csjPosId='" + csjPosId + '\'' +
                ", networkFirmId=" + networkFirmId +
                ", swPlatform=" + swPlatform +
                ", encEcpmInfo='" + encEcpmInfo + '\'' +
                ", secretId=" + secretId +
                ", adSourceAdType=" + adSourceAdType +
                ", aqyRisk=" + aqyRisk +
                ", csjNoReward=" + csjNoReward +
                ", rewardErrorCode='" + rewardErrorCode + '\'' +
                ", rewardErrorMsg='" + rewardErrorMsg + '\'' +
                '}';
    }

}

/*
 * Holds one app variant's four immutable strings, built by ConfigManager.getInstance, next to a
 * static insert-ad interval that starts at 0 and is shared by every instance.
 */
package com.pritania.config;

/**
 * 一个应用的配置：广告/统计用的 appId、微信 appId、福利平台 id 和隐私政策地址。
 * 字段与 getter 都公开，Kotlin 里 AD_ID、aD_ID、getAD_ID() 三种写法都能用。
 */
public class Config {

    /**
     * 插屏广告间隔，由 config/showNewAd3 下发
     */
    public static int INSERT_TIME = 0;

    /**
     * All four fields are final and set once in the constructor, so a Config never changes, and
     * each getter returns the same value as its public field.
     */
    public final String AD_ID;
    public final String WECHAT_APP_ID;
    public final String PLATFORM_ID;
    public final String PRIVACY_POLICY_URL;

    public Config(String adId, String wechatAppId, String platformId, String privacyPolicyUrl) {
        AD_ID = adId;
        WECHAT_APP_ID = wechatAppId;
        PLATFORM_ID = platformId;
        PRIVACY_POLICY_URL = privacyPolicyUrl;
    }

    public String getAD_ID() {
        return AD_ID;
    }

    public String getWECHAT_APP_ID() {
        return WECHAT_APP_ID;
    }

    public String getPLATFORM_ID() {
        return PLATFORM_ID;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }
}

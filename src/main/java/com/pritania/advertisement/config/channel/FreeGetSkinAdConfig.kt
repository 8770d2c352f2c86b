/*
 * Holds the FreeGetSkin build's ad IDs for GroMore, TopOn, vivo, AppLog and risk services. Most
 * TopOn getters branch on the inherited IS_SH flag. When it is true they hand back the vivo IDs
 * defined at the bottom of the class, or an empty string for banner and reward full insert.
 * Otherwise they return a fixed TopOn ID.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FreeGetSkinAdConfig : AdConfig() {

    // GroMore 穿山甲聚合
    override fun getGroMoreDefaultCsjSplash(): String? = "YOUR_GROMORE_DEFAULT_CSJ_SPLASH_ID"

    override fun getGroMoreAppId(): String? = "YOUR_GROMORE_APP_ID"

    override fun getGroMoreSplash(): String? = "YOUR_GROMORE_SPLASH_ID"

    override fun getGroMoreRewardVideo(): String? = "YOUR_GROMORE_REWARD_VIDEO_ID"

    override fun getGroMoreInfoFlow(): String? = "YOUR_GROMORE_INFO_FLOW_ID"

    override fun getGroMoreNewInsert(): String? = "YOUR_GROMORE_NEW_INSERT_ID"

    override fun getGroMoreBanner(): String? = "YOUR_GROMORE_BANNER_ID"

    override fun getVivoAppId(): String? = "YOUR_VIVO_APP_ID"

    override fun getTopOnAppId(): String? = "YOUR_TOPON_APP_ID"
    override fun getTopOnAppKey(): String? = "YOUR_TOPON_APP_KEY"
    /**
     * vivoSplash reads through getVivoSplash, so with IS_SH true this returns the override below;
     * editing the vivo getters also changes the IS_SH branches of the TopOn getters.
     */
    override fun getTopOnSplash(): String? = if (IS_SH) vivoSplash else "YOUR_TOPON_SPLASH_ID"
    override fun getTopOnRewardVideo(): String? =
        if (IS_SH) vivoRewardVideo else "YOUR_TOPON_REWARD_VIDEO_ID"
    /**
     * Ignores IS_SH and always returns the non-IS_SH value of getTopOnRewardVideo; getTopOnInsert2
     * does the same for getTopOnInsert.
     */
    override fun getTopOnRewardVideo2(): String? = "YOUR_TOPON_REWARD_VIDEO_ID"
    override fun getTopOnPkRewardVideo(): String? =
        if (IS_SH) vivoPkRewardVideo else "YOUR_TOPON_PK_REWARD_VIDEO_ID"
    override fun getTopOnInfoFlow(): String? =
        if (IS_SH) vivoInfoFlow else "YOUR_TOPON_INFO_FLOW_ID"
    override fun getTopOnInsert(): String? = if (IS_SH) vivoInsert else "YOUR_TOPON_INSERT_ID"
    override fun getTopOnInsert2(): String? = "YOUR_TOPON_INSERT_ID"
    override fun getTopOnBanner(): String? = if (IS_SH) "" else "YOUR_TOPON_BANNER_ID"

    /**
     * Under IS_SH this returns the vivo insert ID, the same value getTopOnInsert gives, while the
     * full insert below gets an empty string.
     */
    override fun getTopOnRewardHalfInsert(): String? =
        if (IS_SH) vivoInsert else "YOUR_TOPON_INSERT_ID"
    override fun getTopOnRewardFullInsert(): String? =
        if (IS_SH) "" else "YOUR_TOPON_REWARD_FULL_INSERT_ID"

    override fun getVivoSplash(): String = "YOUR_VIVO_SPLASH_ID"
    override fun getVivoRewardVideo(): String? = "YOUR_VIVO_REWARD_VIDEO_ID"
    override fun getVivoPkRewardVideo(): String? = "YOUR_VIVO_PK_REWARD_VIDEO_ID"
    override fun getVivoInfoFlow(): String? = "YOUR_VIVO_INFO_FLOW_ID"
    override fun getVivoInsert(): String? = "YOUR_VIVO_INSERT_ID"

    override fun getApplogAppID(): String? = "YOUR_APPLOG_APP_ID"

    override fun getRiskAppID(): String? = "YOUR_RISK_APP_ID"

    override fun getRiskLicense(): String? = "YOUR_RISK_LICENSE"
}

package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FreeGetSkinAdConfig : AdConfig() {

    // GroMore 穿山甲聚合
    override val groMoreDefaultCsjSplash: String?
        get() = "YOUR_GROMORE_DEFAULT_CSJ_SPLASH_ID"

    override val groMoreAppId: String?
        get() = "YOUR_GROMORE_APP_ID"

    override val groMoreSplash: String?
        get() = "YOUR_GROMORE_SPLASH_ID"

    override val groMoreRewardVideo: String?
        get() = "YOUR_GROMORE_REWARD_VIDEO_ID"

    override val groMoreInfoFlow: String?
        get() = "YOUR_GROMORE_INFO_FLOW_ID"

    override val groMoreNewInsert: String?
        get() = "YOUR_GROMORE_NEW_INSERT_ID"

    override val groMoreBanner: String?
        get() = "YOUR_GROMORE_BANNER_ID"

    override val vivoAppId: String?
        get() = "YOUR_VIVO_APP_ID"

    override val topOnAppId: String?
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String?
        get() = "YOUR_TOPON_APP_KEY"
    /**
     * When IS_SH is true, these TopOn slots return the vivo ids defined below, so the vivo getters
     * must stay filled in that mode.
     */
    override val topOnSplash: String?
        get() = if (IS_SH) vivoSplash else "YOUR_TOPON_SPLASH_ID"
    override val topOnRewardVideo: String?
        get() = if (IS_SH) vivoRewardVideo else "YOUR_TOPON_REWARD_VIDEO_ID"
    /**
     * topOnRewardVideo2 and topOnInsert2 ignore IS_SH and always return TopOn ids, even when the
     * primary slots switch to vivo.
     */
    override val topOnRewardVideo2: String?
        get() = "YOUR_TOPON_REWARD_VIDEO_ID"
    override val topOnPkRewardVideo: String?
        get() = if (IS_SH) vivoPkRewardVideo else "YOUR_TOPON_PK_REWARD_VIDEO_ID"
    override val topOnInfoFlow: String?
        get() = if (IS_SH) vivoInfoFlow else "YOUR_TOPON_INFO_FLOW_ID"
    override val topOnInsert: String?
        get() = if (IS_SH) vivoInsert else "YOUR_TOPON_INSERT_ID"
    override val topOnInsert2: String?
        get() = "YOUR_TOPON_INSERT_ID"
    /**
     * Under IS_SH, the banner and the full-screen reward insert return an empty string, because
     * this class defines no vivo counterpart for them.
     */
    override val topOnBanner: String?
        get() = if (IS_SH) "" else "YOUR_TOPON_BANNER_ID"

    /**
     * The half-screen reward insert follows topOnInsert in both modes: the vivo insert id under
     * IS_SH, otherwise the same TopOn insert id.
     */
    override val topOnRewardHalfInsert: String?
        get() = if (IS_SH) vivoInsert else "YOUR_TOPON_INSERT_ID"
    override val topOnRewardFullInsert: String?
        get() = if (IS_SH) "" else "YOUR_TOPON_REWARD_FULL_INSERT_ID"

    override val vivoSplash: String
        get() = "YOUR_VIVO_SPLASH_ID"
    override val vivoRewardVideo: String?
        get() = "YOUR_VIVO_REWARD_VIDEO_ID"
    override val vivoPkRewardVideo: String?
        get() = "YOUR_VIVO_PK_REWARD_VIDEO_ID"
    override val vivoInfoFlow: String?
        get() = "YOUR_VIVO_INFO_FLOW_ID"
    override val vivoInsert: String?
        get() = "YOUR_VIVO_INSERT_ID"

    override val applogAppID: String?
        get() = "YOUR_APPLOG_APP_ID"

    override val riskAppID: String?
        get() = "YOUR_RISK_APP_ID"

    override val riskLicense: String?
        get() = "YOUR_RISK_LICENSE"
}

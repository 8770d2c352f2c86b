package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Only TopOn ids are set here, and no getter checks IS_SH, so every build of this app gets the
 * same ids.
 */
class FreeGetSkin30AdConfig : AdConfig() {

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() = "YOUR_TOPON_SPLASH_ID"
    override val topOnRewardVideo: String
        get() = "YOUR_TOPON_REWARD_VIDEO_ID"
    override val topOnPkRewardVideo: String
        get() = "YOUR_TOPON_PK_REWARD_VIDEO_ID"
    override val topOnInfoFlow: String
        get() = "YOUR_TOPON_INFO_FLOW_ID"
    override val topOnInsert: String
        get() = "YOUR_TOPON_INSERT_ID"
    override val topOnBanner: String
        get() = "YOUR_TOPON_BANNER_ID"
    /**
     * The half-screen reward insert returns the same id string as topOnInsert.
     */
    override val topOnRewardHalfInsert: String
        get() = "YOUR_TOPON_INSERT_ID"
    override val topOnRewardFullInsert: String
        get() = "YOUR_TOPON_REWARD_FULL_INSERT_ID"
}

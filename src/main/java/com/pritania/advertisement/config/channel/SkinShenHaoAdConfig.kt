package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Ad config of APP.SkinShenHao (package com.swxm.pfsh): TopOn only, every getter returns its own
 * field and none checks IS_SH. The ids are placeholders; anything not overridden falls through to
 * AdConfig.
 */
class SkinShenHaoAdConfig : AdConfig() {

    //TopOn
    private val topOnAppId = "YOUR_TOPON_APP_ID"
    private val topOnAppKey = "YOUR_TOPON_APP_KEY"

    //开屏广告位ID
    private val topOnSplash = "YOUR_TOPON_SPLASH_ID"
    //激励视频广告位ID
    private val topOnRewardVideo = "YOUR_TOPON_REWARD_VIDEO_ID"
    //激励视频广告位ID2
    private val topOnRewardVideo2 = "YOUR_TOPON_REWARD_VIDEO_ID"
    //pk激励视频广告位ID
    private val topOnPkRewardVideo = "YOUR_TOPON_PK_REWARD_VIDEO_ID"
    //信息流广告位ID
    private val topOnInfoFlow = "YOUR_TOPON_INFO_FLOW_ID"
    //插屏广告位ID
    private val topOnInsert = "YOUR_TOPON_INSERT_ID"
    //banner广告位ID
    private val topOnBanner = "YOUR_TOPON_BANNER_ID"
    //半屏激励插屏广告位ID
    private val topOnRewardHalfInsert = "YOUR_TOPON_INSERT_ID"
    //全屏激励插屏广告位ID
    private val topOnRewardFullInsert = "YOUR_TOPON_REWARD_FULL_INSERT_ID"

    override fun getTopOnAppId(): String {
        return topOnAppId
    }

    override fun getTopOnAppKey(): String {
        return topOnAppKey
    }

    override fun getTopOnSplash(): String {
        return topOnSplash
    }

    override fun getTopOnRewardVideo(): String {
        return topOnRewardVideo
    }

    override fun getTopOnRewardVideo2(): String {
        return topOnRewardVideo2
    }

    override fun getTopOnPkRewardVideo(): String {
        return topOnPkRewardVideo
    }

    override fun getTopOnInfoFlow(): String {
        return topOnInfoFlow
    }

    override fun getTopOnInsert(): String {
        return topOnInsert
    }

    override fun getTopOnBanner(): String {
        return topOnBanner
    }

    override fun getTopOnRewardHalfInsert(): String {
        return topOnRewardHalfInsert
    }

    override fun getTopOnRewardFullInsert(): String {
        return topOnRewardFullInsert
    }
}

package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Ad config of APP.YFreeGetSkin203 (package com.sw.app203) with TopOn and 显秀(vivo) ids. When IS_SH
 * is set, the splash, reward, pk reward, info-flow, insert and half-screen insert slots return the
 * vivo ids (as in FreeGetSkinAdConfig, of the same app family); banner and full-screen insert have
 * no vivo slot and return "". topOnRewardVideo2 never switches. The ids are placeholders.
 */
class YFreeGetSkin203AdConfig : AdConfig() {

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

    //显秀(vivo)
    //开屏广告位ID
    private val vivoSplash = "YOUR_VIVO_SPLASH_ID"
    //激励视频广告位ID
    private val vivoRewardVideo = "YOUR_VIVO_REWARD_VIDEO_ID"
    //pk激励视频广告位ID
    private val vivoPkRewardVideo = "YOUR_VIVO_PK_REWARD_VIDEO_ID"
    //信息流广告位ID
    private val vivoInfoFlow = "YOUR_VIVO_INFO_FLOW_ID"
    //插屏广告位ID
    private val vivoInsert = "YOUR_VIVO_INSERT_ID"

    override fun getTopOnAppId(): String {
        return topOnAppId
    }

    override fun getTopOnAppKey(): String {
        return topOnAppKey
    }

    override fun getTopOnSplash(): String {
        return if (IS_SH) {
            getVivoSplash()
        } else {
            topOnSplash
        }
    }

    override fun getTopOnRewardVideo(): String {
        return if (IS_SH) {
            getVivoRewardVideo()
        } else {
            topOnRewardVideo
        }
    }

    override fun getTopOnRewardVideo2(): String {
        return topOnRewardVideo2
    }

    override fun getTopOnPkRewardVideo(): String {
        return if (IS_SH) {
            getVivoPkRewardVideo()
        } else {
            topOnPkRewardVideo
        }
    }

    override fun getTopOnInfoFlow(): String {
        return if (IS_SH) {
            getVivoInfoFlow()
        } else {
            topOnInfoFlow
        }
    }

    override fun getTopOnInsert(): String {
        return if (IS_SH) {
            getVivoInsert()
        } else {
            topOnInsert
        }
    }

    override fun getTopOnBanner(): String {
        return if (IS_SH) {
            ""
        } else {
            topOnBanner
        }
    }

    override fun getTopOnRewardHalfInsert(): String {
        return if (IS_SH) {
            getVivoInsert()
        } else {
            topOnRewardHalfInsert
        }
    }

    override fun getTopOnRewardFullInsert(): String {
        return if (IS_SH) {
            ""
        } else {
            topOnRewardFullInsert
        }
    }

    override fun getVivoSplash(): String {
        return vivoSplash
    }

    override fun getVivoRewardVideo(): String {
        return vivoRewardVideo
    }

    override fun getVivoPkRewardVideo(): String {
        return vivoPkRewardVideo
    }

    override fun getVivoInfoFlow(): String {
        return vivoInfoFlow
    }

    override fun getVivoInsert(): String {
        return vivoInsert
    }
}

package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Ad config of APP.FunnySkinGrabOppo (package com.sw.app72) with TopOn and oppo ids. When IS_SH is
 * set, the splash, reward, pk reward, info-flow, insert and half-screen insert slots return the
 * oppo ids of this oppo store build; banner and full-screen insert have no oppo slot and return
 * "". topOnRewardVideo2 never switches. The ids are placeholders.
 */
class FunnySkinGrabOppoAdConfig : AdConfig() {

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

    //oppo
    //开屏广告位ID
    private val oppoSplash = "YOUR_OPPO_SPLASH_ID"
    //激励视频广告位ID
    private val oppoRewardVideo = "YOUR_OPPO_REWARD_VIDEO_ID"
    //pk激励视频广告位ID
    private val oppoPkRewardVideo = "YOUR_OPPO_PK_REWARD_VIDEO_ID"
    //信息流广告位ID
    private val oppoInfoFlow = "YOUR_OPPO_INFO_FLOW_ID"
    //插屏广告位ID
    private val oppoInsert = "YOUR_OPPO_INSERT_ID"

    override fun getTopOnAppId(): String {
        return topOnAppId
    }

    override fun getTopOnAppKey(): String {
        return topOnAppKey
    }

    override fun getTopOnSplash(): String {
        return if (IS_SH) {
            getOppoSplash()
        } else {
            topOnSplash
        }
    }

    override fun getTopOnRewardVideo(): String {
        return if (IS_SH) {
            getOppoRewardVideo()
        } else {
            topOnRewardVideo
        }
    }

    override fun getTopOnRewardVideo2(): String {
        return topOnRewardVideo2
    }

    override fun getTopOnPkRewardVideo(): String {
        return if (IS_SH) {
            getOppoPkRewardVideo()
        } else {
            topOnPkRewardVideo
        }
    }

    override fun getTopOnInfoFlow(): String {
        return if (IS_SH) {
            getOppoInfoFlow()
        } else {
            topOnInfoFlow
        }
    }

    override fun getTopOnInsert(): String {
        return if (IS_SH) {
            getOppoInsert()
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
            getOppoInsert()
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

    override fun getOppoSplash(): String {
        return oppoSplash
    }

    override fun getOppoRewardVideo(): String {
        return oppoRewardVideo
    }

    override fun getOppoPkRewardVideo(): String {
        return oppoPkRewardVideo
    }

    override fun getOppoInfoFlow(): String {
        return oppoInfoFlow
    }

    override fun getOppoInsert(): String {
        return oppoInsert
    }
}

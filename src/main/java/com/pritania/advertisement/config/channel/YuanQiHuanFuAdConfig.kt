/*
 * Hands the AdConfig base this channel's topOn credentials and slot IDs plus a separate set of
 * vivo slot IDs, each getter returning its private constant as is. No getter here looks at IS_SH,
 * so topOn and vivo values are reported side by side and the choice between them rests with the
 * caller. getTopOnBanner is not overridden, so the banner slot comes from the AdConfig base, as
 * does every other getter not listed here.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class YuanQiHuanFuAdConfig : AdConfig() {

    //TopOn
    private val topOnAppId = "YOUR_TOPON_APP_ID"
    private val topOnAppKey = "YOUR_TOPON_APP_KEY"

    //开屏广告位ID
    private val topOnSplash = "b67b6d3f31c2cf"
    //激励视频广告位ID
    private val topOnRewardVideo = "b67b6d1cc7b2b5"
    //激励视频广告位ID2
    private val topOnRewardVideo2 = "b67b6d1cc7b2b5"
    //pk激励视频广告位ID
    private val topOnPkRewardVideo = "b68f5fd556dca7"
    //信息流广告位ID
    private val topOnInfoFlow = "b67b6d400c5cc6"
    //插屏广告位ID
    private val topOnInsert = "b67b6d41201248"
    //半屏激励插屏广告位ID
    private val topOnRewardHalfInsert = "b67b6d41201248"
    //全屏激励插屏广告位ID
    private val topOnRewardFullInsert = "b67b6d4eb2dc67"

    //显秀SDK
    //开屏广告位ID
    private val vivoSplash = "b6895710fa7eb9"
    //激励视频广告位ID
    private val vivoRewardVideo = "b689570d20016f"
    //信息流广告位ID
    private val vivoInfoFlow = "b6895712621197"
    //插屏广告位ID
    private val vivoInsert = "b6895711a0e752"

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

    override fun getTopOnRewardHalfInsert(): String {
        return topOnRewardHalfInsert
    }

    override fun getTopOnRewardFullInsert(): String {
        return topOnRewardFullInsert
    }

    override fun getVivoSplash(): String {
        return vivoSplash
    }

    override fun getVivoRewardVideo(): String {
        return vivoRewardVideo
    }

    override fun getVivoInfoFlow(): String {
        return vivoInfoFlow
    }

    override fun getVivoInsert(): String {
        return vivoInsert
    }
}

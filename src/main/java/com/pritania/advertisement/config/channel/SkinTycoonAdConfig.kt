/*
 * Provides this channel's topOn app ID, app key and slot IDs to the AdConfig base, each held in a
 * private constant and handed back unchanged by its override. None of the getters tests IS_SH, so
 * every call returns the same value whatever mode is active. Getters this class leaves alone,
 * including the vivo, groMore, applog and risk ones, come from AdConfig.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class SkinTycoonAdConfig : AdConfig() {

    //TopOn
    private val topOnAppId = ""
    private val topOnAppKey = ""

    //开屏广告位ID
    private val topOnSplash = ""
    //激励视频广告位ID
    private val topOnRewardVideo = ""
    //激励视频广告位ID2
    private val topOnRewardVideo2 = ""
    //pk激励视频广告位ID
    private val topOnPkRewardVideo = ""
    //信息流广告位ID
    private val topOnInfoFlow = ""
    //插屏广告位ID
    private val topOnInsert = ""
    //banner广告位ID
    private val topOnBanner = ""
    //半屏激励插屏广告位ID
    private val topOnRewardHalfInsert = ""
    //全屏激励插屏广告位ID
    private val topOnRewardFullInsert = ""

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

    /**
     * The pk reward video has a field of its own, separate from the two general reward video
     * fields.
     */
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

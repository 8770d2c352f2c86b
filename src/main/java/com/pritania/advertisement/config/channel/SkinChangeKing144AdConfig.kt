/*
 * Gives the AdConfig base this channel's topOn app ID, app key and slot IDs, one private constant
 * per slot that its matching override returns unchanged. No getter here consults IS_SH, so the
 * same values come back in every mode. Only topOn getters are overridden; every other AdConfig
 * getter, such as the vivo or groMore ones, keeps whatever the base class returns.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class SkinChangeKing144AdConfig : AdConfig() {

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
     * The pk reward video slot has its own field, kept apart from both general reward video slots.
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

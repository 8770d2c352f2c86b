/*
 * Supplies this channel's ad settings to the shared AdConfig base by overriding its getters with
 * constant strings kept in private fields. Most getters return their field as is, but seven of the
 * topOn slot getters first test IS_SH: when it is true they answer with the matching vivo slot
 * through its getVivo getter, or with an empty string where no vivo slot exists. IS_SH is read on
 * every call, so nothing here caches which set was picked, and the stored values never change
 * after construction.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class IWantToWinSkinAdConfig : AdConfig() {
    //gro more
    //默认广告位ID
    private val groMoreDefaultCsjSplash = ""
    private val groMoreAppId = "1"
    //开屏广告位ID
    private val groMoreSplash = ""
    //激励视频广告位ID
    private val groMoreRewardVideo = ""
    //信息流广告位ID
    private val groMoreInfoFlow = ""
    //插屏广告位ID
    private val groMoreNewInsert = ""
    //banner广告位ID
    private val groMoreBanner = ""

    //vivo
    private val vivoAppId = "YOUR_VIVO_APP_ID"

    //TopOn
    private val topOnAppId = "YOUR_TOPON_APP_ID"
    private val topOnAppKey = "YOUR_TOPON_APP_KEY"

    //开屏广告位ID
    private val topOnSplash = "b1eqv0e0hg5m7k"
    //激励视频广告位ID
    private val topOnRewardVideo = "b1eqv0e0hg4s1u"
    //激励视频广告位ID2
    private val topOnRewardVideo2 = "b1eqv0e0hg4s1u"
    //信息流广告位ID
    private val topOnInfoFlow = "b1eqv0e0hg5ht0"
    //插屏广告位ID
    private val topOnInsert = "b1eqv0e0hg5rf9"
    //banner广告位ID
    private val topOnBanner = "b1eqv0e0hg5oma"
    //半屏激励插屏广告位ID
    private val topOnRewardHalfInsert = "b1eqv0e0hg5rf9"
    //全屏激励插屏广告位ID
    private val topOnRewardFullInsert = "b1eqv0e0hg4ijt"

    //显秀SDK
    //开屏广告位ID
    private val vivoSplash = "b1g3rfcskfhtea"
    //激励视频广告位ID
    private val vivoRewardVideo = "b1g3rfcskfi4e5"
    //信息流广告位ID
    private val vivoInfoFlow = "b1g3rfcskfib6g"
    //插屏广告位ID
    private val vivoInsert = "b1g3rfcskfi7h1"

    //AppLog
    //AppID
    private val applogAppID = ""

    //RiskSDK
    //AppID
    private val riskAppID = "YOUR_RISK_APP_ID"
    //License
    private val riskLicense = "YOUR_RISK_LICENSE"

    override fun getGroMoreDefaultCsjSplash(): String {
        return groMoreDefaultCsjSplash
    }

    override fun getGroMoreAppId(): String {
        return groMoreAppId
    }

    override fun getGroMoreSplash(): String {
        return groMoreSplash
    }

    override fun getGroMoreRewardVideo(): String {
        return groMoreRewardVideo
    }

    override fun getGroMoreInfoFlow(): String {
        return groMoreInfoFlow
    }

    override fun getGroMoreNewInsert(): String {
        return groMoreNewInsert
    }

    override fun getGroMoreBanner(): String {
        return groMoreBanner
    }

    override fun getVivoAppId(): String {
        return vivoAppId
    }

    override fun getTopOnAppId(): String {
        return topOnAppId
    }

    override fun getTopOnAppKey(): String {
        return topOnAppKey
    }

    override fun getTopOnSplash(): String {
        // Calling getVivoSplash instead of reading vivoSplash keeps both getters returning the
        // same ID while IS_SH is true.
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
        // No vivo banner field exists, so with IS_SH true the banner getter returns an empty
        // string.
        return if (IS_SH) {
            ""
        } else {
            topOnBanner
        }
    }

    override fun getTopOnRewardHalfInsert(): String {
        // With IS_SH true the half-screen reward insert reuses vivoInsert, the same slot
        // getTopOnInsert returns in that mode.
        return if (IS_SH) {
            getVivoInsert()
        } else {
            topOnRewardHalfInsert
        }
    }

    override fun getTopOnRewardFullInsert(): String {
        // The full-screen reward insert has no vivo counterpart and yields an empty string when
        // IS_SH is true.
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

    override fun getVivoInfoFlow(): String {
        return vivoInfoFlow
    }

    override fun getVivoInsert(): String {
        return vivoInsert
    }

    override fun getApplogAppID(): String {
        return applogAppID
    }

    override fun getRiskAppID(): String {
        return riskAppID
    }

    override fun getRiskLicense(): String {
        return riskLicense
    }
}

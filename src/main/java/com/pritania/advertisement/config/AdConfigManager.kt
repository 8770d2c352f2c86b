/*
 * Chooses the channel-specific AdConfig for the build. The mutable app field starts as
 * APP.QuYouXia, and getInstance reads it and runs a when over it to construct the matching
 * AdConfig subclass from the channel package. Each call builds a new object and nothing is cached,
 * so a change to app affects only later calls. For that reason app has to be set before the first
 * getInstance call that should see it. @JvmField and @JvmStatic expose app as a static field and
 * getInstance as a static method to Java callers.
 */
package com.pritania.advertisement.config

import com.pritania.advertisement.config.channel.AllNationalReceiveWelfareAdConfig
import com.pritania.advertisement.config.channel.ChatLandAdConfig
import com.pritania.advertisement.config.channel.DailyGetSkinAdConfig
import com.pritania.advertisement.config.channel.FreeGetSkin100AdConfig
import com.pritania.advertisement.config.channel.FreeGetSkin30AdConfig
import com.pritania.advertisement.config.channel.FreeGetSkinAdConfig
import com.pritania.advertisement.config.channel.FreeGetSkinCxAdConfig
import com.pritania.advertisement.config.channel.FullSkinBossAdConfig
import com.pritania.advertisement.config.channel.FullSkinBossHuaWeiAdConfig
import com.pritania.advertisement.config.channel.FunnySkinGrabAdConfig
import com.pritania.advertisement.config.channel.FunnySkinGrabOppoAdConfig
import com.pritania.advertisement.config.channel.GameBoxAdConfig
import com.pritania.advertisement.config.channel.HeHeBoxHuaWeiAdConfig
import com.pritania.advertisement.config.channel.HomeOfPlayingSkinAdConfig
import com.pritania.advertisement.config.channel.IWantToWinSkinAdConfig
import com.pritania.advertisement.config.channel.KingCallAdConfig
import com.pritania.advertisement.config.channel.QuBaiNaAdConfig
import com.pritania.advertisement.config.channel.QuYouXiaAdConfig
import com.pritania.advertisement.config.channel.SkinChangeKing144AdConfig
import com.pritania.advertisement.config.channel.SkinFreeGetAdConfig
import com.pritania.advertisement.config.channel.SkinShenHaoAdConfig
import com.pritania.advertisement.config.channel.SkinTycoonAdConfig
import com.pritania.advertisement.config.channel.V10GodAdConfig
import com.pritania.advertisement.config.channel.YFreeGetSkin203AdConfig
import com.pritania.advertisement.config.channel.YSkinChangeKing188AdConfig
import com.pritania.advertisement.config.channel.YuanQiHuanFuAdConfig
import com.pritania.config.APP
import com.sw.basiclib.advertisement.config.AdConfig

object AdConfigManager {

    /**
     * 配置的应用
     */
    @JvmField
    var app = APP.QuYouXia


    /**
     * Returns a fresh AdConfig for the current value of app on every call, so two calls with the
     * same app give two distinct objects. Callers that compare by identity or keep state on the
     * instance should hold on to one result rather than call again.
     */
    @JvmStatic
    fun getInstance(): AdConfig {
        // The when is a statement with a return in each branch and no else, so it only compiles
        // while every APP value has a branch here. Adding an APP entry means adding a branch too,
        // or the function ends without a return on that path.
        when (app) {
            APP.QuYouXia -> {
                return QuYouXiaAdConfig()
            }

            APP.GameBox -> {
                return GameBoxAdConfig()
            }

            APP.HeHeBoxHuaWei -> {
                return HeHeBoxHuaWeiAdConfig()

            }

            APP.FullSkinBoss -> {
                return FullSkinBossAdConfig()
            }

            APP.V10God -> {
                return V10GodAdConfig()
            }

            APP.FunnySkinGrab -> {
                return FunnySkinGrabAdConfig()
            }

            APP.HomeOfPlayingSkin -> {
                return HomeOfPlayingSkinAdConfig()
            }

            APP.AllNationalReceiveWelfare -> {
                return AllNationalReceiveWelfareAdConfig()
            }

            APP.DailyGetSkin -> {
                return DailyGetSkinAdConfig()
            }

            APP.FunnySkinGrabOppo -> {
                return FunnySkinGrabOppoAdConfig()
            }

            APP.FullSkinBossHuaWei -> {
                return FullSkinBossHuaWeiAdConfig()
            }

            APP.FreeGetSkin -> {
                return FreeGetSkinAdConfig()
            }

            // Branches map one-to-one by name: with app = APP.FreeGetSkinCx this returns a
            // FreeGetSkinCxAdConfig, whose TopOn IDs then depend on IS_SH and the channel.
            APP.FreeGetSkinCx -> {
                return FreeGetSkinCxAdConfig()
            }

            APP.KingCall -> {
                return KingCallAdConfig()
            }
            APP.SkinFreeGet -> {
                return SkinFreeGetAdConfig()
            }
            APP.ChatLand -> {
                return ChatLandAdConfig()
            }
            APP.QuBaiNa -> {
                return QuBaiNaAdConfig()
            }
            APP.SkinChangeKing144 -> {
                return SkinChangeKing144AdConfig()
            }
            APP.YFreeGetSkin203 -> {
                return YFreeGetSkin203AdConfig()
            }
            APP.YSkinChangeKing188 -> {
                return YSkinChangeKing188AdConfig()
            }
            APP.FreeGetSkin30 -> {
                return FreeGetSkin30AdConfig()
            }
            APP.FreeGetSkin100 -> {
                return FreeGetSkin100AdConfig()
            }
            APP.SkinShenHao -> {
                return SkinShenHaoAdConfig()
            }
            APP.IWantToWinSkin -> {
                return IWantToWinSkinAdConfig()
            }
            APP.YuanQiHuanFu -> {
                return YuanQiHuanFuAdConfig()
            }
            APP.SkinTycoon -> {
                return SkinTycoonAdConfig()
            }
        }
    }
}

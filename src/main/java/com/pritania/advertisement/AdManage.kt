/*
 * AdManage is a lazily created singleton that sits in front of the TopOn ad SDK. It reads
 * placement IDs from AdConfigManager, checks AdConfig flags such as OPEN_AD, and forwards each
 * show or load request to TopOnPlug. initAutoAd preloads the reward and interstitial placements,
 * plus every placement listed in SpInitConfig's adList. For a reward request,
 * showAutoDiyRewardVideoAd compares the ready ads by ecpm across those sources and shows the
 * highest. It then may reset the chosen adList entry's cacheTime and save the config.
 */
package com.pritania.advertisement

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.pritania.advertisement.config.AdConfigManager
import com.pritania.config.ConfigManager
import com.pritania.util.risk.CheckDeviceHelper
import com.pritania.util.risk.ScreenRecordingHelper
import com.sw.advertisement.topon.TopOnHelper
import com.sw.advertisement.topon.TopOnPlug
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.advertisement.config.SwUserRiskType
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.AppStoreHelper
import kotlin.jvm.JvmStatic

class AdManage {

    companion object {
        /**
         * Holds the one instance built by getInstance and stays null until the first call.
         */
        private var instance: AdManage? = null

        @JvmStatic
        fun getInstance(): AdManage {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized(AdManage::class.java) {
                    if (instance == null) {
                        instance = AdManage()
                    }
                }
            }
            // Only getInstance assigns this private field, and the branch above sets it when null.
            return instance!!
        }

        //大横幅高度
        @JvmField
        var BANNER_BIG_HEIGHT = 200

        //竖幅高度
        @JvmField
        var BANNER_SMALL_HEIGHT = 80
    }

    fun init(context: Context) {
        // TopOnPlug.getInstance() is nullable, so if it returns null the safe call makes init do
        // nothing.
        TopOnPlug.getInstance()?.init(
            context,
            AdConfigManager.getInstance().topOnAppId,
            AdConfigManager.getInstance().topOnAppKey,
            ConfigManager.getInstance().AD_ID,
            ConfigManager.getInstance().WECHAT_APP_ID
        )
    }

    /**
     * 开屏广告
     */
    fun showSplashAd(context: Activity, container: ViewGroup, callBack: SplashAdCallBack) {
        // With ads off, dismissal is reported at once so the splash flow goes on as if the ad had
        // closed.
        if (!AdConfig.OPEN_AD) {
            callBack.onAdDismissed()
            return
        }
        TopOnPlug.getInstance()?.showSplashAd(
            context,
            AdConfigManager.getInstance().topOnSplash,
            AdConfigManager.getInstance().topOnAppId,
            AdConfigManager.getInstance().topOnDefaultSplashConfig,
            container,
            callBack
        )
    }

    /**
     * banner广告
     * @param height dp高度
     */
    fun showBannerAd(context: Activity, container: ViewGroup, height: Int, callBack: BaseAdCallBack? = null) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // The dp height is doubled before it is passed on, so BANNER_SMALL_HEIGHT 80 becomes 160.
        TopOnPlug.getInstance()?.showBannerAd(
            context,
            AdConfigManager.getInstance().topOnBanner,
            container,
            height * 2,
            callBack
        )
    }


    /**
     * 激励视频广告
     */
    fun showRewardVideoAd(context: Activity, callBack: RewardVideoAdCallBack) {
        // This returns only when ads are off and the risk type is CLOSE_AD. With OPEN_AD false but
        // any other risk type, the reward flow still runs. No callback fires on either early
        // return.
        if (!AdConfig.OPEN_AD && AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.CLOSE_AD) {
            return
        }
        // A destroyed or finishing activity also returns without telling the caller.
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        showAutoDiyRewardVideoAd(context, object : RewardVideoAdCallBack {
            // The reward reaches the caller first. In app-store builds, IS_SH then chooses between
            // the device check and the screen-recording check.
            override fun onReward(swRewardBean: SwRewardBean) {
                callBack.onReward(swRewardBean)

                if (AppStoreHelper.isAppStore()) {
                    if (AdConfig.IS_SH) {
                        CheckDeviceHelper.checkDevice(context, false) {
                        }
                    } else {
                        //权限弹窗
                        ScreenRecordingHelper.checkScreenRecording(context, false)
                    }
                }
            }

            // The close event is consumed here and not passed on to the caller.
            override fun onRewardedAdClosed() {
            }

            override fun onAdComplete() {
                callBack.onAdComplete()
            }

            override fun onAdShow(swRewardBean: SwRewardBean) {
                callBack.onAdShow(swRewardBean)
            }

            override fun onAdClicked() {
                callBack.onAdClicked()
            }

            override fun onError(errorMessage: String) {
                callBack.onError(errorMessage)
            }
        })
    }

    /**
     * The method picks the ready ad with the highest ecpm among the default reward placement, the
     * adList placements and two interstitial placements. It shows that ad with the given callback,
     * then updates the adList cache entry when an adList reward placement was shown.
     */
    private fun showAutoDiyRewardVideoAd(context: Activity, callBack: RewardVideoAdCallBack) {
        var posId = AdConfigManager.getInstance().topOnRewardVideo
        // The baseline candidate is the top ready ad of the default auto reward placement, which
        // may be null if nothing is loaded.
        var bestRewardAd = ATRewardVideoAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardVideo).aTTopAdInfo

        // Each adList placement replaces the candidate only when its ecpm is strictly higher. For
        // example, a default of 5 and entries of 8 and 6 select the 8 entry and its posId, and
        // ties keep the earlier candidate.
        if (SpInitConfig.openDiyAutoReward() && !AdConfig.IS_SH) {
            for (item in SpInitConfig.getInitConfig().adList) {
                val readyInfo = ATRewardVideoAd(context, item.posId).checkAdStatus()?.aTTopAdInfo
                if (readyInfo != null) {
                    if (bestRewardAd == null || readyInfo.ecpm > bestRewardAd.ecpm) {
                        bestRewardAd = readyInfo
                        posId = item.posId
                    }
                }
            }
        }

        // When this is true, the interstitial comparison is skipped: either no half-insert
        // placement is configured or IS_SH is set.
        val isCanShowRewardVideo = TextUtils.isEmpty(AdConfigManager.getInstance().topOnRewardHalfInsert) || AdConfig.IS_SH

        var rewardVideoPlayAd = false
        if (!isCanShowRewardVideo) {
            var bestInsertAd = ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardHalfInsert).aTTopAdInfo
            val fullInsertAd = ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardFullInsert).aTTopAdInfo

            var insertPlaceId = AdConfigManager.getInstance().topOnRewardHalfInsert
            // The full placement replaces the half placement if the half is not ready or the full
            // has a strictly higher ecpm.
            if (fullInsertAd != null && (bestInsertAd == null || fullInsertAd.ecpm > bestInsertAd.ecpm)) {
                insertPlaceId = AdConfigManager.getInstance().topOnRewardFullInsert
                bestInsertAd = fullInsertAd
            }

            // The interstitial wins only with a strictly higher ecpm or no ready reward ad. An
            // interstitial at 10 against a reward at 8 shows the interstitial, and if neither is
            // ready the reward call below runs with posId.
            if (bestInsertAd != null && (bestRewardAd == null || bestInsertAd.ecpm > bestRewardAd.ecpm)) {
                rewardVideoPlayAd = true
                // This is true when the half placement was chosen and false for the full
                // placement.
                val isAvoidFree = !TextUtils.equals(insertPlaceId, AdConfigManager.getInstance().topOnRewardFullInsert)
                TopOnPlug.getInstance()?.showInsertFullAd(context, insertPlaceId, "", callBack, false, true, isAvoidFree)
            } else {
                TopOnPlug.getInstance()?.showRewardVideoAd(
                    context, posId,
                    AdConfigManager.getInstance().topOnInsert, "",
                    0, false, false, false, callBack
                )
            }
        } else {
            TopOnPlug.getInstance()?.showRewardVideoAd(
                context, posId,
                AdConfigManager.getInstance().topOnInsert, "",
                0, false, false, false, callBack
            )
        }

        // This runs only when an adList placement was shown as a reward video, not when the
        // default placement or an interstitial was shown.
        if (SpInitConfig.openDiyAutoReward() && !TextUtils.equals(posId, AdConfigManager.getInstance().topOnRewardVideo) && !rewardVideoPlayAd) {
            val adList = SpInitConfig.getInitConfig().adList
            for (item in adList) {
                if (TextUtils.equals(posId, item.posId)) {
                    // Only the first entry with a matching posId is reset.
                    item.cacheTime = 0
                    break
                }
            }

            // The list changed above is set back on the config from getInitConfig, and the result
            // is saved.
            val updatedConfig = SpInitConfig.getInitConfig().setAdList(adList)
            SpInitConfig.saveInitConfig(updatedConfig)
        }
    }


    /**
     * 信息流广告
     * 建议：根据自己需要设置宽高，否则会可能导致界面不适配
     */
    fun showInfoFlowAd(context: Context, container: ViewGroup, callBack: InfoFlowAdCallBack?, width: Int, height: Int) {
        // Width and height go to TopOnPlug unchanged, and a null callback is allowed.
        if (!AdConfig.OPEN_AD) {
            return
        }
        TopOnPlug.getInstance()?.loadInfoFlowAd(context, AdConfigManager.getInstance().topOnInfoFlow, container, callBack, width, height)
    }


    /**
     * 插屏广告
     */
    fun showInsertAd(context: Activity, callBack: RewardVideoAdCallBack?) {
        // Interstitials are skipped when ads are off and also in app-store builds.
        if (!AdConfig.OPEN_AD || AppStoreHelper.isAppStore()) {
            return
        }
        TopOnPlug.getInstance()?.showInsertFullAd(context, AdConfigManager.getInstance().topOnInsert, "", callBack)
    }

    /**
     * This preloads one placement by ID and is also used for each adList entry in initAutoAd.
     */
    fun initDiyAutoAd(context: Context, adPosId: String) {
        TopOnPlug.getInstance()?.initDiyAutoAd(context, adPosId)
    }

    /**
     * 自动预载广告，会自动预载当前场景下ecpm最高的广告
     */
    fun initAutoAd(context: Context) {
        // Since && binds tighter than ||, this returns when ads are off and the risk type is
        // CLOSE_AD, or when no TopOn app ID is configured.
        if (!AdConfig.OPEN_AD && AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.CLOSE_AD || TextUtils.isEmpty(AdConfigManager.getInstance().topOnAppId)) {
            return
        }
        // The first array lists the reward placements and the second lists the interstitial
        // placements.
        TopOnPlug.getInstance()?.initAutoAd(
            context, arrayOf(
                AdConfigManager.getInstance().vivoRewardVideo,
                AdConfigManager.getInstance().topOnRewardVideo2,
                AdConfigManager.getInstance().topOnRewardVideo,
                AdConfigManager.getInstance().topOnPkRewardVideo
            ), arrayOf(
                AdConfigManager.getInstance().topOnInsert2,
                AdConfigManager.getInstance().topOnRewardHalfInsert,
                AdConfigManager.getInstance().topOnRewardFullInsert,
                AdConfigManager.getInstance().vivoInsert
            )
        )

        // Each adList posId is preloaded as well, so showAutoDiyRewardVideoAd can later find it
        // ready.
        if (SpInitConfig.openDiyAutoReward()) {
            for (item in SpInitConfig.getInitConfig().adList) {
                initDiyAutoAd(context, item.posId)
            }
        }
    }

    fun getMaxEcpm(): String {
        // The result is the ecpm of the default reward placement's top ready ad, as formatted by
        // TopOnHelper.getEcpm and turned into a string.
        return TopOnHelper.getEcpm(ATRewardVideoAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardVideo).aTTopAdInfo).toString()
    }

    fun showSuperRewardVideoAd(context: Activity, functionId: Int, callBack: RewardVideoAdCallBack) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        // AdConfig.SHOW_ID is cleared before each show, and showPkRewardVideoAd does the same.
        AdConfig.SHOW_ID = ""
        // This shows the pk reward placement. It differs from showPkRewardVideoAd only in passing
        // functionId and true as the seventh argument.
        TopOnPlug.getInstance()?.showRewardVideoAd(
            context,
            AdConfigManager.getInstance().topOnPkRewardVideo,
            AdConfigManager.getInstance().topOnInsert,
            "",
            functionId,
            false,
            true,
            true,
            callBack
        )
    }

    fun showPkRewardVideoAd(context: Activity, callBack: RewardVideoAdCallBack) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        AdConfig.SHOW_ID = ""
        TopOnPlug.getInstance()?.showRewardVideoAd(
            context,
            AdConfigManager.getInstance().topOnPkRewardVideo,
            AdConfigManager.getInstance().topOnInsert,
            "",
            0,
            false,
            false,
            true,
            callBack
        )
    }

    fun loadSuper(context: Context?) {
        if (context == null) {
            return
        }
        // Preloading happens only when ads are on and a pk reward placement is configured.
        if (!AdConfig.OPEN_AD || TextUtils.isEmpty(AdConfigManager.getInstance().topOnPkRewardVideo)) {
            return
        }
        TopOnPlug.getInstance()?.initDiyAutoAd(context, AdConfigManager.getInstance().topOnPkRewardVideo)
    }

    fun checkSuperCache(context: Activity, posId: String): Boolean {
        // The result comes straight from TopOnHelper.hasPriorityLaunchAd for the given placement.
        return TopOnHelper.hasPriorityLaunchAd(context, posId)
    }

    fun releaseInfoFlowAd() {
        // This passes the release straight to TopOnPlug and does nothing if it is null.
        TopOnPlug.getInstance()?.releaseInfoFlowAd()
    }
}

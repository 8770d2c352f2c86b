/*
 * Defines the contract each ad-network plug implements. Init runs first with the ad and app ids.
 * Show or load calls then cover splash, reward video, interstitial, native feed and banner
 * formats, each reporting through its callback. Release methods free resources. Many parameters
 * carry defaults, so callers may pass only ids and a callback.
 */
package com.sw.basiclib.advertisement.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack

/**
 * @Description  广告接口
 */
interface IAdPlug {
    /**
     * adAppKey and wxAppId default to empty strings, so implementations get "" rather than null
     * when a network needs no key or WeChat id.
     */
    fun init(
        context: Context,
        adAppId: String,
        adAppKey: String = "",
        appId: String,
        wxAppId: String = ""
    )

    /**
     * 展示开屏广告
     */
    fun showSplashAd(
        context: Activity,
        adPosId: String,
        adAppId: String = "",
        defaultSplashConfig: String = "", //默认的穿山甲开屏广告代码位
        adContainer: ViewGroup,
        callBack: SplashAdCallBack
    )

    /**
     * 展示激励视频广告
     */
    fun showRewardVideoAd(
        context: Activity,
        rewardVideoAdPosId: String,
        interstitialAdPosId: String, //二次弹框的广告
        scenarioId: String = "",
        functionId: Int = 0,
        hideSkipToast: Boolean = false,
        fromSuper: Boolean = false,
        fromPk: Boolean = false,
        callBack: RewardVideoAdCallBack
    )


    /**
     * 展示插屏广告
     * halfInsert 插屏广告类型(默认为半屏)
     */
    fun showInsertFullAd(
        context: Activity,
        adPosId: String,
        scenarioId: String = "",
        callBack: RewardVideoAdCallBack,
        fromRewardVideo: Boolean = false, //是否是从激励视频点击过来的
        reportEcpm: Boolean = false, //上报ecpm
        halfInsert: Boolean = true //插屏广告类型(默认为半屏)
    )

    /**
     * 加载原生广告
     */
    fun loadInfoFlowAd(
        context: Context,
        adPosId: String,
        container: ViewGroup? = null,
        callBack: InfoFlowAdCallBack,
        width: Int = 300,
        height: Int = 180
    )

    /**
     * 展示banner广告
     */
    fun showBannerAd(
        context: Activity,
        adPosId: String,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack
    )

    /**
     *  释放广告资源
     */
    fun release()

    /**
     * These per-format releases let a caller free one ad type without calling release() for
     * everything.
     */
    fun releaseRewardVideoAd()

    fun releaseInsertAd()

    fun releaseInfoFlowAd()

    fun releaseBannerAd()

}

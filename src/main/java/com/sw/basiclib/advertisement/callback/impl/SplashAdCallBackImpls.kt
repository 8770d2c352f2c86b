/*
 * Supplies empty click and show handlers, so subclasses implement only any remaining splash
 * callbacks.
 */
package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.entity.SwRewardBean

/**
 * @Description  开屏广告
 */
abstract class SplashAdCallBackImpls : SplashAdCallBack{
    override fun onAdClicked() {}
    override fun onAdShow(swRewardBean: SwRewardBean) {}
}

package com.sw.basiclib.advertisement.callback

/**
 * @Description 开屏广告回调
 */
interface SplashAdCallBack : BaseAdCallBack {
    /**
     * 开屏广告关闭
     */
    fun onAdDismissed()
}

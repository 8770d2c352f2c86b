package com.sw.basiclib.advertisement.callback

import com.sw.basiclib.entity.SwRewardBean

/**
 * @Description 不可或缺的回调方法
 */
interface BaseAdCallBack {
    /**
     * 广告点击
     */
    fun onAdClicked()

    /**
     * 广告展示
     */
    fun onAdShow(swRewardBean: SwRewardBean)

    /**
     * 广告错误
     */
    fun onError(errorMessage: String)

}

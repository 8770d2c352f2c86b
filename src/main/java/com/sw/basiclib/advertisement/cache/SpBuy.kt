/*
 * Stores two persisted flags, whether activation was reported and whether a buy request was made;
 * both read as false until first saved.
 */
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/**
 * @Description 购买
 */
object SpBuy {
    private const val REPORT_ACTIVATION = "REPORT_ACTIVATION"
    private const val BUY_REQUEST = "BUY_REQUEST"

    @JvmStatic
    fun saveReportActivation(isReport: Boolean) {
        SPUtils.put(REPORT_ACTIVATION, isReport)
    }

    @JvmStatic
    fun isReportActivation(): Boolean {
        return SPUtils.get(
            REPORT_ACTIVATION,
            false
        ) as Boolean
    }

    @JvmStatic
    fun saveBuyRequest() {
        // Only ever writes true; no method here resets it.
        SPUtils.put(BUY_REQUEST, true)
    }

    @JvmStatic
    fun isBuyRequest(): Boolean {
        return SPUtils.get(BUY_REQUEST, false) as Boolean
    }
}

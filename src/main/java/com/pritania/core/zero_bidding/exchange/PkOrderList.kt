/*
 * Wraps one response of PK orders; every PkOrderBean field defaults to zero or an empty string.
 */
package com.pritania.core.zero_bidding.exchange

/**
 * Description PK订单列表
 */
data class PkOrderList(val list: List<PkOrderList.PkOrderBean>) {
    data class PkOrderBean(
        var actId:Int = 0,
        var startTime: String = "",
        var name: String = "",
        var bigImg: String = "",
        var smallImg: String = "",
        var ranking:Int = 0,
        var status:Int =0
    )
}

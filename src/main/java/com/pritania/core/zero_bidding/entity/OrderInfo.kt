/*
 * Wraps a single order record, and OrderInfo always requires one. Because every OrderBean
 * parameter has a default, the JVM class also gets a no-argument constructor, so an instance can
 * be created empty and filled field by field.
 */
package com.pritania.core.zero_bidding.entity

data class OrderInfo(
    val order: OrderBean
) {
    /**
     * Unset fields read as 0 or an empty string, never null. Note that userId is a String here but
     * an Int in BiddingSuccessBean.
     */
    data class OrderBean(
        var id: Int = 0,
        var userId: String = "",
        var pid: Int = 0,
        var status: Int = 0,
        var type: Int = 0,
        var createDate: String = "",
        var num: String = "",
        var loginType: Int = 0,
        var gameId: String = "",
        var platform: Int = 0,
        var contact: String = "",
        var remarks: String = "",
        var name: String = "",
        var img: String = "",
        var typeName: String = "",
        var serviceArea: String = "",
        var screenshot: String = "",
        var typeId: Int = 0,
        var contactType: Int = 0,
    )
}

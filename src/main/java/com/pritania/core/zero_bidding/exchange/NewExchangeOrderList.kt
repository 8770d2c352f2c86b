/*
 * Wraps a list of exchange order records; every field of each record has a default (zero, empty
 * text, or true for canSprint), so a record can be built with no arguments.
 */
package com.pritania.core.zero_bidding.exchange

data class NewExchangeOrderList(val list: List<ExchangeOrderBean>) {
    data class ExchangeOrderBean(
        var id: Int = 0,
        var userId: Int = 0,//用户id
        var pid: Int = 0,
        var status: Int = 0,
        var type: Int = 0,
        var createDate: String = "",
        var num: String = "",//兑换数量
        var loginType: Int = 0,
        var gameId: String = "",
        var platform: Int = 0,
        var contact: String = "",//联系方式
        var remarks: String = "",//备注
        var name: String = "",
        var typeName: String = "",//兑换类型名称
        var typeId: Int = 0,//兑换类目id
        var canSprint: Boolean = true,
        var img: String = ""//图片

    )
}

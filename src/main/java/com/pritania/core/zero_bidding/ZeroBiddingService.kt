package com.pritania.core.zero_bidding

import com.pritania.core.zero_bidding.entity.BiddingSuccessBean
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList
import com.pritania.core.zero_bidding.exchange.PkOrderList
import com.pritania.entity.WelfareProductBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 0元竞拍与中奖发货接口
 */
interface ZeroBiddingService {

    /**
     * 中奖发货订单
     */
    @POST("zero_bidding/get_order_list")
    suspend fun getBiddingList(@Header("token") token: String): Result<NewExchangeOrderList>?

    /**
     * PK奖品，body 为加密后的 {page, pageSize}
     */
    @POST("skin/pk/get_reward_list")
    suspend fun getPkList(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): Result<List<PkOrderList.PkOrderBean>>?

    /**
     * 今日竞拍的商品
     */
    @POST("zero_bidding/get_goods_list")
    suspend fun getGoodsList(@Header("token") token: String): Result<WelfareProductBean>?

    /**
     * 参与竞拍，map: pid
     */
    @POST("zero_bidding/bid")
    suspend fun bid(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<BiddingSuccessBean>?

    /**
     * 订单详情，map: id, typeId
     */
    @POST("zero_bidding/get_order_info")
    suspend fun getOrderInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<OrderInfo>?

    /**
     * 填写收货信息，map: id, gameId, serviceArea, contact
     */
    @POST("zero_bidding/submit_order")
    suspend fun submitOrder(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<Any>?
}

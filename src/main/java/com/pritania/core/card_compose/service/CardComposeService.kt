package com.pritania.core.card_compose.service

import com.pritania.core.card_compose.bean.CardComposeAppointCardInfoBean
import com.pritania.core.card_compose.bean.CardComposeBean
import com.pritania.core.card_compose.bean.CardComposeConfirmBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean
import com.pritania.core.card_compose.bean.CardComposeRecordBean
import com.pritania.core.card_compose.bean.CardComposeTypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 卡牌合成接口
 */
interface CardComposeService {

    /**
     * 卡牌分类，map: appId, style
     */
    @GET("card/getCardType")
    suspend fun getDrawCardType(@QueryMap map: HashMap<String, Any>): Result<CardComposeTypeListBean>?

    /**
     * 某分类下我的卡牌，map: id, page, pageSize
     */
    @POST("card/getCardList")
    suspend fun getCardList(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<MutableList<CardComposeBean>>?

    /**
     * 5连抽，map: id
     */
    @POST("card/drawCard")
    suspend fun drawCard(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<ArrayList<CardComposeDrawCardBean>>?

    /**
     * 某张卡的合成成功率，map: id
     */
    @POST("card/getCardInfo")
    suspend fun getCardInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<CardComposeAppointCardInfoBean.DataBean>?

    /**
     * 抽指定的卡，map: id
     */
    @POST("card/drawCardById")
    suspend fun drawCardById(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<CardComposeAppointCardInfoBean.DataBean>?

    /**
     * 合成，map: id；resultMsg 为结果说明
     */
    @POST("card/compose")
    suspend fun compose(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<Any>?

    /**
     * 合成加速，map: id
     */
    @POST("card/sprint")
    suspend fun sprint(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<Any>?

    /**
     * 领取合成结果，map: id
     */
    @POST("card/confirmCompose")
    suspend fun confirmCompose(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<CardComposeConfirmBean>?

    /**
     * 合成记录，map: status
     */
    @POST("card/getComposeRecord")
    suspend fun getComposeRecord(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<MutableList<CardComposeRecordBean>>?
}

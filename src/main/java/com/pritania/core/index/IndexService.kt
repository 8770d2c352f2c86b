/*
 * Declares the Retrofit calls behind the index screen: three welfare-type queries, three
 * token-only POSTs, and the challenge activity list. All are suspend functions, called from
 * coroutines as IndexViewModel does with getSkinWelfareType.
 */
package com.pritania.core.index

import com.pritania.core.challenge.bean.ChallengeActListBean
import com.pritania.entity.CryptoOffsiteBean
import com.pritania.entity.TypeListBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The three type queries send max-age=432000, letting an HTTP cache reuse a response for 432000
 * seconds (five days). Of the POSTs, only hasPraiseRecord declares a non-null return.
 */
interface IndexService {

    /**
     * 福利分类
     */
    @GET("app/getIntegralCacheType")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getEntityWelfareType(
        @QueryMap map: HashMap<String, Any>
    ): Result<TypeListBean>?

    @GET("app/getSkinIntegralCacheTypeHasRealName")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getSkinWelfareType(
        @QueryMap map: HashMap<String, Any>
    ): Result<TypeListBean>?

    @GET("app/getSkinIntegralCacheTypeNewHasRealName")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getSkinWelfareTypeNew(
        @QueryMap map: HashMap<String, Any>
    ): Result<TypeListBean>?

    @POST("app/addPraiseRecord")
    suspend fun addPraiseRecord(@Header("token") token: String): CryptoOffsiteBean?

    @POST("app/checkStore")
    suspend fun checkStore(@Header("token") token: String): CryptoOffsiteBean?

    @POST("app/hasPraiseRecord")
    suspend fun hasPraiseRecord(@Header("token") token: String): CryptoOffsiteBean

    /**
     * The token travels in a header named token. The wrapped Result may be null, like the type
     * queries.
     */
    @POST("skin/pk/get_act_list")
    suspend fun challengeActList(
        @Header("token") token: String
    ): Result<ChallengeActListBean>?

}

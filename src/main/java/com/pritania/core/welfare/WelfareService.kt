/*
 * Declares Retrofit GET calls for the skin and item welfare lists. Each call sends the token as a
 * header and the map entries as query parameters, and the Cache variants add a Cache-Control
 * header.
 */
package com.pritania.core.welfare

import com.pritania.entity.WelfareProductBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap

/**
 * 福利列表，map: id, page, pageSize。The Cache variants may be answered from the HTTP cache for
 * an hour; the others always go to the server.
 */
interface WelfareService {

    /**
     * The header rides on the request, and max-age is in seconds, so 3600 accepts an answer up to
     * one hour old.
     */
    @GET("app/getSkinIntegralCacheList")
    @Headers("Cache-Control: public, max-age=3600")
    suspend fun queryCacheSkinWelfareList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<WelfareProductBean>?

    @GET("app/getIntegralCacheList")
    @Headers("Cache-Control: public, max-age=3600")
    suspend fun queryCacheEntityWelfareList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<WelfareProductBean>?

    @GET("app/getSkinIntegralList")
    suspend fun querySkinWelfareList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<WelfareProductBean>?

    @GET("app/getIntegralList")
    suspend fun queryEntityWelfareList(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result<WelfareProductBean>?
}

package com.pritania.core.user

import com.pritania.core.user.entity.AccountBean
import com.pritania.core.user.entity.FindBackAccountBean
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 账号接口：查询、绑定迁移与找回
 */
interface UserService {

    /**
     * 当前账号信息
     */
    @POST("app/getAccountInfo")
    suspend fun getAccountInfo(@Header("token") token: String): Result<AccountBean?>?

    /**
     * 第三方账号信息，map: wxId, appId, type(1 微信, 2 QQ, 3 游客)
     */
    @POST("app/getThirdAccountInfo")
    suspend fun getThirdAccountInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<AccountBean>?

    /**
     * 把当前账号迁移到第三方账号上，map: wxId, type
     */
    @POST("app/migrateAccount")
    suspend fun migrateAccount(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<Any>?

    /**
     * 找回账号，map: imei(MD5), oaid, androidId, appId
     */
    @POST("app/getLostInfo")
    suspend fun getLostInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result<FindBackAccountBean>?
}

/*
 * Retrofit interface declaring six POST calls whose relative paths come from HttpConstant. Each
 * sends a token header and a string map as the request body. Each returns a Call wrapping
 * CommonResult, typed Any except for the click and withdraw-check responses.
 */
package com.pritania.super_doubling

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SuperDoubleService {

    /**
     * Retrofit leaves out a header whose value is null, so a null token sends the request without
     * the token header.
     */
    @POST(HttpConstant.ADD_EXPERIENCE)
    fun addExperience(
        @Header("token") token: String?,
        @Body body: HashMap<String?, String?>?
    ): Call<CommonResult<Any>>

    @POST(HttpConstant.SAVE_USER_FEEDBACK)
    fun saveUserFeedback(
        @Header("token") token: String?,
        @Body body: HashMap<String?, String?>?
    ): Call<CommonResult<Any>>

    /**
     * The one call besides checkWithDraw whose result is parsed into a concrete type,
     * SuperClickBean.
     */
    @POST(HttpConstant.ADD_CLICK)
    fun addClick(
        @Header("token") token: String?,
        @Body body: HashMap<String?, String?>?
    ): Call<CommonResult<SuperClickBean>>

    @POST(HttpConstant.ADD_DOWN)
    fun addDown(
        @Header("token") token: String?,
        @Body body: HashMap<String?, String?>?
    ): Call<CommonResult<Any>>

    @POST(HttpConstant.ADD_WITH_DRAW_TASK)
    fun addWithdrawTask(
        @Header("token") token: String?,
        @Body body: HashMap<String?, String?>?
    ): Call<CommonResult<Any>>

    /**
     * The response carries the SuperDoublingBean flags that decide the doubling, download and ad
     * steps.
     */
    @POST(HttpConstant.CHECK_WITH_DRAW)
    fun checkWithDraw(
        @Header("token") token: String?,
        @Body body: java.util.HashMap<String?, String?>?
    ): Call<CommonResult<SuperDoublingBean>>

}

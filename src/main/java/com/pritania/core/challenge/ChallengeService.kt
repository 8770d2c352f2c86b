/*
 * Retrofit interface for the challenge (PK) endpoints. Every call is a suspend POST that sends the
 * token in a "token" header and returns its payload wrapped in CommonResult, so it must be called
 * from a coroutine. Two calls send only the header; the rest also send a string-to-string map as
 * the request body, encoded by the converter of the Retrofit instance that builds this interface.
 * Three calls return a plain String payload, and three return mutable lists.
 */
package com.pritania.core.challenge

import com.pritania.core.challenge.bean.ChallengeActInfoBean
import com.pritania.core.challenge.bean.ChallengeActListBean
import com.pritania.core.challenge.bean.ChallengeDanMuBean
import com.pritania.core.challenge.bean.ChallengeRecordListBean
import com.pritania.core.challenge.bean.ChallengeRecordListDescBean
import com.pritania.core.challenge.bean.ChallengeResultBean
import com.pritania.core.challenge.bean.ChallengeScoreBean
import com.pritania.super_doubling.CommonResult

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 闯关接口
 */
interface ChallengeService {
    /**
     * 获取闯关活动列表
     */
    @POST("skin/pk/get_act_list")
    suspend fun challengeActList(@Header("token") token: String): CommonResult<ChallengeActListBean>

    /**
     * 获取弹幕
     */
    @POST("skin/pk/get_last_reward_list")
    suspend fun challengeDanMu(@Header("token") token: String): CommonResult<MutableList<ChallengeDanMuBean>>

    /**
     * 获取结果
     */
    @POST("skin/pk/get_result")
    suspend fun challengeSearchResult(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<ChallengeResultBean>

    /**
     * 领取奖励
     */
    @POST("skin/pk/get_reward")
    suspend fun challengeGetReward(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<String>

    /**
     * 获取活动详情
     */
    @POST("skin/pk/get_act")
    suspend fun getChallengeAct(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<ChallengeActInfoBean>

    /**
     * 报名某活动
     */
    @POST("skin/pk/subscribe_act")
    suspend fun getSubPk(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<String>

    /**
     * PK
     */
    @POST("skin/pk/pk")
    suspend fun getAdPk(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<ChallengeScoreBean>

    /**
     * The multi_pk counterpart of getAdPk, with the same parameters and the same
     * ChallengeScoreBean result, and only a different path. Which keys the body map needs is set
     * by the server, not by this signature.
     */
    @POST("skin/pk/multi_pk")
    suspend fun getAdPkMulti(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<ChallengeScoreBean>

    /**
     * 历史活动列表
     */
    @POST("skin/pk/get_history_act_list")
    suspend fun getPkRecordAll(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<MutableList<ChallengeRecordListBean>>

    /**
     * 历史活动排名
     */
    @POST("skin/pk/get_history_act_ranking")
    suspend fun getPkRecordAllDesc(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<ChallengeRecordListDescBean>

    /**
     * 我的历史
     */
    @POST("skin/pk/get_attend_list")
    suspend fun getPkRecordMy(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<MutableList<ChallengeRecordListBean>>

    /**
     * 绑定微信
     */
    @POST("skin/pk/bind_wechat")
    suspend fun getPKBindWx(
        @Header("token") token: String,
        @Body body: HashMap<String, String>
    ): CommonResult<String>


}

/*
 * Each public function builds a form map, adds the enum's name as type, and enqueues an
 * asynchronous Retrofit call on SuperDoubleService with the token from SpToken. Every result goes
 * only to LogCallback, which logs the body or the failure message. No caller gets a value back or
 * hears about an error.
 */
package com.pritania.super_doubling

import com.lanrotro.log.KLog
import com.pritania.cache.token.SpToken
import com.pritania.http.RetrofitUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.HashMap

/**
 * Reports super-task progress (app installed, trial time, ad clicked) to the server. The reports
 * are fire-and-forget: the dialog's own state decides the reward, failures are only logged.
 */
object SuperDoublingHelper {

    /**
     * 上报下载安装
     */
    @JvmStatic
    fun addDown(packageName: String?, superDoublingEnum: SuperDoublingEnum) {
        val map = HashMap<String?, String?>()
        map["packageName"] = packageName
        // name gives the constant's text, so SuperDoublingEnum.WITHDRAW is sent as "WITHDRAW".
        map["type"] = superDoublingEnum.name
        val service = RetrofitUtils.getService(SuperDoubleService::class.java)
        // enqueue runs the request off the calling thread and returns at once, so it is fine to
        // call from the UI thread.
        service.addDown(SpToken.getToken(), map).enqueue(LogCallback("addDown"))
    }

    /**
     * 上报体验时长（秒）
     */
    @JvmStatic
    fun addExperience(time: Long, superDoublingEnum: SuperDoublingEnum) {
        val map = HashMap<String?, String?>()
        map["time"] = time.toString()
        map["type"] = superDoublingEnum.name
        val service = RetrofitUtils.getService(SuperDoubleService::class.java)
        service.addExperience(SpToken.getToken(), map).enqueue(LogCallback("addExperience"))
    }

    /**
     * 上报广告点击
     */
    @JvmStatic
    fun addClick(toponPosId: String?, adPosId: String?, count: Int, superDoublingEnum: SuperDoublingEnum) {
        val map = HashMap<String?, String?>()
        map["toponPosId"] = toponPosId
        map["adPosId"] = adPosId
        // The count goes as decimal text, for example 3 becomes "3".
        map["count"] = count.toString()
        map["type"] = superDoublingEnum.name
        val service = RetrofitUtils.getService(SuperDoubleService::class.java)
        service.addClick(SpToken.getToken(), map).enqueue(LogCallback("addClick"))
    }

    private class LogCallback<T>(private val name: String) : Callback<CommonResult<T>> {
        override fun onResponse(call: Call<CommonResult<T>>, response: Response<CommonResult<T>>) {
            // Retrofit calls onResponse for any HTTP status. On a non-2xx reply body() is null, so
            // the log line ends in null.
            KLog.e("super==$name==" + response.body())
        }

        override fun onFailure(call: Call<CommonResult<T>>, t: Throwable) {
            // Called when no HTTP answer arrives, as on a network error, or when the response
            // can't be converted.
            KLog.e("super==$name==fail==" + t.message)
        }
    }
}

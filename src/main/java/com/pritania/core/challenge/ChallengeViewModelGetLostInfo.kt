/*
 * Gathers device identifiers into a request map, posts them with the stored token to the user
 * service, and publishes the returned list to getLostInfoResult. Each identifier is read in its
 * own try block, so failing to read one still lets the others and the request go ahead. Only
 * non-empty values are added, and the IMEI is sent as its MD5 hash. A failed request or a
 * non-success reply sets the result to null.
 */
package com.pritania.core.challenge

import android.content.Context
import android.text.TextUtils
import com.lanrotro.log.KLog
import com.lanrotro.umeng.OaidHelper
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.core.user.UserService
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.MD5
import com.sw.basiclib.utils.UuidHelper

suspend fun ChallengeViewModel.getLostInfo(context: Context) {
    try {
        val map = HashMap<String, Any>()
        try {
            //获取IMEI
            val imeiStr = UuidHelper.getImei(context)
            // A null or empty IMEI leaves the "imei" key out rather than hashing an empty value.
            if (!TextUtils.isEmpty(imeiStr)) {
                val imeiStrDataMD5 = MD5.getMd5(imeiStr)
                map["imei"] = imeiStrDataMD5!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //获取OAID
            val oaid = OaidHelper.getOaid()
            if (!TextUtils.isEmpty(oaid)) {
                map["oaid"] = oaid
            }
            KLog.e("tobin  oaid==$oaid")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //获取AndroidId
            val androidId = UuidHelper.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                map["androidId"] = androidId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // appId is added even when no identifier could be read.
        map["appId"] = ConfigManager.getInstance().aD_ID

        val result = RetrofitUtils.getService(UserService::class.java)
            .getLostInfo(SpToken.getToken(), map)

        // Success needs resultCode 1 and a body; anything else publishes null, the same as an
        // exception.
        if (result?.resultCode == 1 && result.resultBody != null) {
            getLostInfoResult.value = result.resultBody!!.list
        } else {
            getLostInfoResult.value = null
        }
    } catch (e: Exception) {
        getLostInfoResult.value = null
    }
}

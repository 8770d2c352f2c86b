/*
 * Stateless helper that LoginViewModel calls to assemble its login request. It reads the shared
 * config, channel and device helpers but keeps nothing itself, so each call returns a fresh map.
 */
package com.pritania.core.login

import android.content.Context
import android.text.TextUtils
import com.lanrotro.umeng.OaidHelper
import com.pritania.config.ConfigManager
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper

/**
 * 登录参数
 */
object LoginUtil {

    /**
     * Builds the form of app/appLogin from the third-party profile plus app, channel and device
     * ids. Every value is a string; a missing profile field is sent empty.
     */
    fun getLoginParameter(entity: ThreePlatformUserInfoEntity, context: Context): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["unionid"] = entity.unionid ?: ""
        map["openId"] = entity.openId ?: ""
        map["name"] = entity.name ?: ""
        map["iconUrl"] = entity.iconUrl ?: ""
        // 账号类型：1 微信，2 QQ，3 游客
        map["type"] = when (entity.loginPlatform) {
            LoginPlatform.Wechat -> "1"
            LoginPlatform.QQ -> "2"
            else -> "3"
        }
        // The login form's appId comes from getAD_ID, not from the getPLATFORM_ID that
        // IndexFragment sends as appId.
        map["appId"] = ConfigManager.getInstance().getAD_ID()
        map["channel"] = ChannelHelper.getChannel(context)
        // childChannel is added only when the sub-channel is non-empty, so the key is absent
        // rather than empty.
        val subChannel = ChannelHelper.getSubChannel(context)
        if (!TextUtils.isEmpty(subChannel)) {
            map["childChannel"] = subChannel
        }
        // Device ids are best effort. An exception anywhere in this block skips every later key: a
        // failing OAID lookup also leaves out androidId, model and brand. The map built so far is
        // still returned.
        try {
            val oaid = OaidHelper.getOaid()
            if (!TextUtils.isEmpty(oaid)) {
                map["oaid"] = oaid
            }
            val androidId = UuidHelper.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                map["androidId"] = androidId
            }
            map["model"] = UuidHelper.getDeviceModel()
            map["brand"] = UuidHelper.getDeviceBrand()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}

package com.sw.basiclib.advertisement.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/**
 * @Description 广告初始化配置（config/showNewAd3）
 */
object SpInitConfig {
    private const val INIT_CONFIG = "INIT_CONFIG"
    private val gson = Gson()

    /**
     * The whole bean is stored as one JSON string.
     */
    @JvmStatic
    fun saveInitConfig(openAdBean: OpenAdBean) {
        SPUtils.put(INIT_CONFIG, gson.toJson(openAdBean))
    }

    /**
     * With nothing stored, this returns a fresh bean with its defaults. The adList is never null
     * (empty when the server sent none), as callers iterate it.
     */
    @JvmStatic
    fun getInitConfig(): OpenAdBean {
        val json = SPUtils.get(INIT_CONFIG, "") as String
        val config = if (TextUtils.isEmpty(json)) OpenAdBean() else gson.fromJson(json, OpenAdBean::class.java)
        if (config.adList == null) {
            config.setAdList(ArrayList())
        }
        return config
    }

    /**
     * 是否开启自定义激励视频广告位列表：the server switched TopOn's custom list on and sent at
     * least one placement.
     */
    @JvmStatic
    fun openDiyAutoReward(): Boolean {
        val config = getInitConfig()
        return config.isOpenTopOn && config.adList.isNotEmpty()
    }
}

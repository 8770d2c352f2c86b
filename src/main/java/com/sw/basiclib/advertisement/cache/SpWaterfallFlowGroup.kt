package com.sw.basiclib.advertisement.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.entity.WaterfallFlowGroupBean
import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/**
 * @Description TopOn分层桶列表
 * Kept in the server's order, which is the order the buckets are tried in.
 */
object SpWaterfallFlowGroup {
    private const val WATERFALL_FLOW_GROUP = "WATERFALL_FLOW_GROUP"
    private val gson = Gson()

    @JvmStatic
    fun saveWaterfallFlowGroup(list: List<WaterfallFlowGroupBean>?) {
        SPUtils.put(WATERFALL_FLOW_GROUP, gson.toJson(list ?: emptyList<WaterfallFlowGroupBean>()))
    }

    /**
     * An empty list until the buckets have been saved.
     */
    @JvmStatic
    fun getWaterfallFlowGroup(): List<WaterfallFlowGroupBean> {
        val json = SPUtils.get(WATERFALL_FLOW_GROUP, "") as String
        if (TextUtils.isEmpty(json)) {
            return emptyList()
        }
        return gson.fromJson(json, object : TypeToken<List<WaterfallFlowGroupBean>>() {}.type)
    }
}

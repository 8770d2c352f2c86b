/*
 * Stores a VideoConfigBean as Gson JSON in MMKV under one key and reads it back. When nothing is
 * stored, it returns a fresh VideoConfigBean with that class's own defaults.
 */
package com.pritania.super_doubling

import android.text.TextUtils

import com.google.gson.Gson
import com.sw.basiclib.utils.MmkvHelper

object SpVideoConfig {
    private const val VIDEO_CONFIG = "video_config"
    private val mGson = Gson()

    @JvmStatic
    fun saveVideoConfig(taskConfigBean: VideoConfigBean) {
        val string = mGson.toJson(taskConfigBean)
        MmkvHelper.getMmkv().encode(VIDEO_CONFIG, string)
    }

    @JvmStatic
    val videoConfig: VideoConfigBean
        get() {
            val string = MmkvHelper.getMmkv().decodeString(VIDEO_CONFIG, "")
            if (!TextUtils.isEmpty(string)) {
                // Each read parses anew, so changes to a returned object are lost unless passed
                // back to saveVideoConfig.
                return mGson.fromJson(string, VideoConfigBean::class.java)
            }
            return VideoConfigBean()
        }
}

/*
 * Persists a TaskConfigBean in MMKV as Gson JSON under one key and reads it back. Until
 * saveTaskConfig has run, the getter returns built-in defaults.
 */
package com.pritania.super_doubling

import android.text.TextUtils

import com.google.gson.Gson
import com.sw.basiclib.utils.CryptoOffsiteUtils
import com.sw.basiclib.utils.MmkvHelper

object SpTaskConfig {
    private const val TASK_CONFIG = "task_config"
    private val mGson = Gson()

    @JvmStatic
    fun saveTaskConfig(taskConfigBean: TaskConfigBean) {
        val string = mGson.toJson(taskConfigBean)
        MmkvHelper.getMmkv().encode(TASK_CONFIG, string)
    }

    @JvmStatic
    val taskConfig: TaskConfigBean get() {
        // A missing key decodes to the empty default, which sends the getter to the fallback
        // below.
        val string = MmkvHelper.getMmkv().decodeString(TASK_CONFIG, "")
        if (!TextUtils.isEmpty(string)) {
            return mGson.fromJson(string, TaskConfigBean::class.java)
        }
        // The fallback is built from six encrypted strings that are decrypted on every read,
        // because nothing is cached. The first and fourth arguments share one ciphertext, as do
        // the second and fifth.
        return TaskConfigBean(
            CryptoOffsiteUtils.getInstance().decrypt("c61e8ed8a36945bcc1995bb3acd7777d"),
            CryptoOffsiteUtils.getInstance().decrypt("167cc1b27575d1c034f7afe59d1449e1"),
            CryptoOffsiteUtils.getInstance().decrypt("90bd0a640a31d5248574def89e2e9e81"),
            CryptoOffsiteUtils.getInstance().decrypt("c61e8ed8a36945bcc1995bb3acd7777d"),
            CryptoOffsiteUtils.getInstance().decrypt("167cc1b27575d1c034f7afe59d1449e1"),
            CryptoOffsiteUtils.getInstance().decrypt("05f948f4bb1d44791797bb453462508c")
        )
    }
}

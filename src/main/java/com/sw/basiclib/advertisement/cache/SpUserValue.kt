package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/**
 * @Description TopOn分层桶标签（uservalue）
 */
object SpUserValue {
    private const val USER_VALUE = "USER_VALUE"

    /**
     * "" until a bucket has been chosen.
     */
    @JvmStatic
    fun getUserValue(): String {
        return SPUtils.get(USER_VALUE, "") as String
    }

    @JvmStatic
    fun setUserValue(userValue: String) {
        SPUtils.put(USER_VALUE, userValue)
    }
}

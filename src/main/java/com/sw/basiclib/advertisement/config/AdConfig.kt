/*
 * Holds process-wide ad settings as companion fields that any code can read or change at runtime.
 * @JvmField exposes most of them to Java as plain static fields.
 */
package com.sw.basiclib.advertisement.config

import com.sw.basiclib.advertisement.cache.SpUserValue
import com.sw.basiclib.entity.NewUserBean
import com.sw.basiclib.entity.Product
import com.sw.basiclib.entity.Type

open class AdConfig : BaseAdConfig() {

    companion object {
        /**
         * A const, inlined at each use, unlike the mutable fields below.
         */
        const val AD_TIME_OUT = 1500 //超时的时间

        @JvmField
        var IS_DEBUG = false //是否开启debug 模型


        @JvmField
        var NEW_USER_BEAN:NewUserBean?=null

        @JvmField
        var INVITE_FRIENDS = false

        @JvmField
        var OPEN_LOCAL_CONFIG = false

        @JvmField
        var IS_SH  = true
        @JvmField
        var FEEDS_CLOSE = false

        @JvmField
        var SW_USER_RISK_TYPE = SwUserRiskType.NORMAL

        //高风险设备
        @JvmField
        var RISK_FZ = false

        @JvmField
        var REWARD_VIDEO_LOADING = false

        @JvmField
         var OPEN_BYTEDANCE_AD =true //开启字节跳动广告

        @JvmField
        var OPEN_DOWNLOAD_DIALOG = true//开启任务中心的下载dialog

        @JvmField
        var OPEN_TASK_DOWN = false//开启任务列表下载的dialog

        @JvmField
        var INIT_AUTO_POS_IDS:MutableList<String> = mutableListOf()//需要开启预加载的广告位

        @JvmField
        var OPEN_AD = true

        @JvmField
        var FIRST_OPEN_APP = true //首次打开app

        @JvmField
        var AD_CACHE_LENGTH = 3 //广告缓存长度

        /**
         * Set once, from getUserValue(), when the companion is initialized; it does not refresh
         * unless it is reassigned.
         */
        @JvmField
        var USER_VALUE = SpUserValue.getUserValue() //用户信息


        @JvmField
        var WITHDRAW_SUPER_ING = false

        @JvmField
        var  SHOW_ID = ""

        /**
         * Eight switches, all off by default; an index outside 0..7 throws.
         */
        @JvmField
        var SUPER_OPEN = booleanArrayOf(false, false, false,false,false,false,false,false) //超级开关

        var WELFARE_TYPE_LIST: List<Type> = mutableListOf()


        var HOT_PRODUCT: List<Product> = mutableListOf()

    }
}

/*
 * Persists ad counters: the reward video show count is kept through SPUtils, and the last reward
 * cpm is kept in MMKV.
 */
package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.MmkvHelper
import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/**
 * @Description 广告弹出次数等控制
 */
object SpAdShowTimes {
    private  var AD_REWARD_VIDEO_SHOW_TIMES = "AD_SHOW_TIMES_"
    private  var LAST_REWARD_CPM = "LAST_REWARD_CPM_"

    @JvmStatic
    fun addRewardVideoShowTime() {
        // Reads the stored count through rewardVideoShowTime and writes it back one higher, e.g. 2
        // becomes 3.
        SPUtils.put(
            AD_REWARD_VIDEO_SHOW_TIMES,
            rewardVideoShowTime + 1
        )
    }

    @JvmStatic
    val rewardVideoShowTime: Int
        get() = SPUtils.get(
            AD_REWARD_VIDEO_SHOW_TIMES,
            0
        ) as Int

    @JvmStatic
    fun setLastRewardCpm(cpm: Double) {
        MmkvHelper.getMmkv()
            .encode(LAST_REWARD_CPM, cpm)
    }

    @JvmStatic
    val lastRewardCpm: Double
        get() = MmkvHelper.getMmkv()
            .decodeDouble(LAST_REWARD_CPM)
}

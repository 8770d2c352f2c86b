/*
 * Builds the custom key/value map that ATSDK.initCustomMap receives, and moves the user between
 * waterfall groups based on eCPM. Each builder first works out a channel string: the channel, plus
 * "_" and the subchannel when one exists. A stored app-store channel replaces it on app-store
 * builds. The two check methods scan the stored group list in order. At the first group whose
 * lowerBound × 100 is at or below the eCPM, they save that label through SpUserValue and resend
 * the map. SpUserValue is shared state: updateCustomInfo(String) writes it, and the other builders
 * read it back.
 */
package com.sw.advertisement.topon

import android.content.Context
import android.text.TextUtils
import com.anythink.core.api.ATSDK
import com.lanrotro.log.KLog
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.cache.SpUserValue
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.analysis.appstore.SpAppStoreSh
import com.sw.basiclib.analysis.appstore.SpAppStoreTf
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.ChannelHelper
import java.math.BigDecimal
import java.util.HashMap

/**
 * Topon分层桶帮助类
 */
object TopOnWaterfallFlowGroupHelper {
    /**
     * 传入渠道设置自定义信息
     */
    @JvmStatic
    fun init(context: Context) {
        // Example: channel "a" with subchannel "b" gives "a_b". On an app-store build, a non-empty
        // Sh channel replaces the whole string; if Sh is empty, a non-empty Tf channel does. This
        // overload passes context to ChannelHelper; the later builders call the no-argument
        // getters.
        var channelValue = ChannelHelper.getChannel(context)
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            channelValue = channelValue + "_" + ChannelHelper.getSubChannel(context)
        }
        if (!TextUtils.isEmpty(SpAppStoreSh.getAppStoreShChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreSh.getAppStoreShChannel()
        } else if (!TextUtils.isEmpty(SpAppStoreTf.getAppStoreTfChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreTf.getAppStoreTfChannel()
        }
        val customMap: MutableMap<String, Any> = HashMap()
        customMap["channel"] = channelValue
        // Sends whatever label is already stored, which may come from an earlier
        // updateCustomInfo(String).
        customMap["uservalue"] = SpUserValue.getUserValue()
        KLog.e("fuck==UserValue==" + SpUserValue.getUserValue())
        ATSDK.initCustomMap(customMap)
    }

    /**
     * 检测分层桶参数
     */
    @JvmStatic
    fun checkWaterfallFlowGroup(preEcpm: Double) {
        // A missing or empty group list leaves the stored user value and the SDK map unchanged.
        if (SpWaterfallFlowGroup.getWaterfallFlowGroup() != null &&
                !SpWaterfallFlowGroup.getWaterfallFlowGroup()
                        .isEmpty()) {
            for (bean in SpWaterfallFlowGroup.getWaterfallFlowGroup()) {
                // BigDecimal built from toString compares the decimal text rather than the binary
                // doubles. Example: preEcpm 350.0 against lowerBound 3.0 gives 350 ≥ 300, so that
                // group matches. The first match wins, so list order decides the label.
                if ((BigDecimal(preEcpm.toString()).compareTo(BigDecimal(bean.lowerBound.toString()).multiply(BigDecimal(100))) >= 0)) {
                    val labelName = bean.labelName
                    //设置UserValue参数到本地
                    updateCustomInfo(labelName)
                    return
                }
            }
        }
    }

    /**
     * 检测是否切换到新的分层桶
     */
    @JvmStatic
    fun checkNextWaterfallFlowGroup(): Boolean {
        if (SpWaterfallFlowGroup.getWaterfallFlowGroup() != null &&
                !SpWaterfallFlowGroup.getWaterfallFlowGroup()
                        .isEmpty()) {
            KLog.e("fuck==checkNextWaterfallFlowGroup==true")
            for (bean in SpWaterfallFlowGroup.getWaterfallFlowGroup()) {
                // Skips the user's current group, so a true result always means a switch to a
                // different label.
                if (TextUtils.equals(bean.labelName, SpUserValue.getUserValue())) continue
                // Compares against SpAdShowTimes.lastRewardCpm, not a parameter, so the result
                // depends on the last stored reward eCPM.
                if ((BigDecimal(SpAdShowTimes.lastRewardCpm.toString()).compareTo(BigDecimal(bean.lowerBound.toString()).multiply(BigDecimal(100))) >= 0)) {
                    val labelName = bean.labelName
                    //设置UserValue参数到本地
                    updateCustomInfo(labelName)
                    return true
                }
            }
        }
        // Returns false when the list is missing or empty, or when no other group's threshold is
        // reached.
        return false
    }

    /**
     * 设置新的参数
     */
    @JvmStatic
    private fun updateCustomInfo(userValue: String) {
        // The label is saved before the map is sent, so later builders that read SpUserValue send
        // the same label. This map carries only channel and uservalue, without supervalue,
        // gdtvalue or usertype.
        SpUserValue.setUserValue(userValue)
        KLog.e("fuck==updateCustomInfo==" + userValue)
        var channelValue = ChannelHelper.getChannel()
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
            channelValue = channelValue + "_" + ChannelHelper.getSubChannel()
        }
        if (!TextUtils.isEmpty(SpAppStoreSh.getAppStoreShChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreSh.getAppStoreShChannel()
        } else if (!TextUtils.isEmpty(SpAppStoreTf.getAppStoreTfChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreTf.getAppStoreTfChannel()
        }
        val customMap: MutableMap<String, Any> = HashMap()
        customMap["channel"] = channelValue
        customMap["uservalue"] = userValue
        ATSDK.initCustomMap(customMap)
    }

    /**
     * 设置自定义参数信息
     */
    @JvmStatic
    public fun updateShCustomInfo() {
        var channelValue = ChannelHelper.getChannel()
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
            channelValue = channelValue + "_" + ChannelHelper.getSubChannel()
        }
        // Only the Sh store channel can replace the channel here; the Tf channel is ignored.
        if (!TextUtils.isEmpty(SpAppStoreSh.getAppStoreShChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreSh.getAppStoreShChannel()
        }
        val customMap: MutableMap<String, Any> = HashMap()
        customMap["channel"] = channelValue
        val userValue = SpUserValue.getUserValue()
        // The uservalue key is left out when no label is stored, whereas the other builders always
        // put it.
        if (!TextUtils.isEmpty(userValue)) {
            customMap["uservalue"] = userValue
        }
        ATSDK.initCustomMap(customMap)
    }

    /**
     * 设置自定义参数信息
     */
    @JvmStatic
    public fun updateSuperCustomInfo() {
        var channelValue = ChannelHelper.getChannel()
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
            channelValue = channelValue + "_" + ChannelHelper.getSubChannel()
        }
        // Only the Tf store channel can replace the channel here; the Sh channel is ignored.
        if (!TextUtils.isEmpty(SpAppStoreTf.getAppStoreTfChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreTf.getAppStoreTfChannel()
        }
        val customMap: MutableMap<String, Any?> = HashMap()
        customMap["channel"] = channelValue
        customMap["supervalue"] = "super"
        // gdtvalue is an empty string when SpUser.openGdt() is true and "closeGdt" otherwise.
        // supervalue "super" marks this variant.
        if (SpUser.openGdt()) {
            customMap["gdtvalue"] = ""
        } else {
            customMap["gdtvalue"] = "closeGdt"
        }
        customMap["uservalue"] = SpUserValue.getUserValue()
        val waterFlow: String = SpUser.getWaterFlow()
        customMap["usertype"] = waterFlow
        ATSDK.initCustomMap(customMap)
    }

    /**
     * 设置自定义参数信息
     */
    @JvmStatic
    public fun updateCustomInfo() {
        // Sends the same keys as updateSuperCustomInfo, but with an empty supervalue. This public
        // no-argument overload is separate from the private updateCustomInfo(String), which
        // changes the stored label.
        var channelValue = ChannelHelper.getChannel()
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
            channelValue = channelValue + "_" + ChannelHelper.getSubChannel()
        }
        if (!TextUtils.isEmpty(SpAppStoreTf.getAppStoreTfChannel()) && AppStoreHelper.isAppStore) {
            channelValue = SpAppStoreTf.getAppStoreTfChannel()
        }
        val customMap: MutableMap<String, Any?> = HashMap()
        customMap["channel"] = channelValue
        customMap["supervalue"] = ""
        if (SpUser.openGdt()) {
            customMap["gdtvalue"] = ""
        } else {
            customMap["gdtvalue"] = "closeGdt"
        }
        customMap["uservalue"] = SpUserValue.getUserValue()
        val waterFlow: String = SpUser.getWaterFlow()
        customMap["usertype"] = waterFlow
        ATSDK.initCustomMap(customMap)
    }
}

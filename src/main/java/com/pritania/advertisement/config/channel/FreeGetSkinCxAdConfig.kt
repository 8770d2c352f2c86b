/*
 * Holds the FreeGetSkinCx build's TopOn, vivo, oppo and risk IDs. When the inherited IS_SH flag is
 * true, each branching TopOn placement getter calls ChannelHelper.getChannel on every call. It
 * returns the oppo ID for the channel "oppo" and the vivo ID for any other channel. When IS_SH is
 * false it returns a fixed TopOn ID instead. The oppo and vivo getters at the bottom feed those
 * branches through property access such as oppoSplash.
 */
package com.pritania.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.ChannelHelper

class FreeGetSkinCxAdConfig : AdConfig() {

    override fun getTopOnAppId(): String = "YOUR_TOPON_APP_ID"
    override fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"
    /**
     * TextUtils.equals compares content case-sensitively and tolerates null, so a channel of
     * "oppo" selects oppoSplash, while "OPPO", "vivo", any other value or null all select
     * vivoSplash.
     */
    override fun getTopOnSplash(): String =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoSplash
                } else {
                    vivoSplash
                }
            } else {
                "YOUR_TOPON_SPLASH_ID"
            }
    override fun getTopOnRewardVideo(): String =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoRewardVideo
                } else {
                    vivoRewardVideo
                }
            } else {
                "YOUR_TOPON_REWARD_VIDEO_ID"
            }
    /**
     * RewardVideo2 and Insert2 skip both the IS_SH and channel checks and always return their
     * fixed TopOn IDs.
     */
    override fun getTopOnRewardVideo2(): String = "YOUR_TOPON_REWARD_VIDEO_ID"
    override fun getTopOnPkRewardVideo(): String =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoPkRewardVideo
                } else {
                    vivoPkRewardVideo
                }
            } else {
                "YOUR_TOPON_PK_REWARD_VIDEO_ID"
            }
    override fun getTopOnInfoFlow(): String =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoInfoFlow
                } else {
                    vivoInfoFlow
                }
            } else {
                "YOUR_TOPON_INFO_FLOW_ID"
            }
    override fun getTopOnInsert(): String =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoInsert
                } else {
                    vivoInsert
                }
            } else {
                "YOUR_TOPON_INSERT_ID"
            }
    override fun getTopOnInsert2(): String = "YOUR_TOPON_INSERT2_ID"
    /**
     * Banner and reward full insert have no oppo or vivo counterpart; under IS_SH both return an
     * empty string on every channel.
     */
    override fun getTopOnBanner(): String = if (IS_SH) "" else "YOUR_TOPON_BANNER_ID"
    /**
     * Unlike the other branching getters, its non-IS_SH value is the same string as
     * getTopOnInsert2, not getTopOnInsert.
     */
    override fun getTopOnRewardHalfInsert(): String =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoInsert
                } else {
                    vivoInsert
                }
            } else {
                "YOUR_TOPON_INSERT2_ID"
            }
    override fun getTopOnRewardFullInsert(): String =
        if (IS_SH) "" else "YOUR_TOPON_REWARD_FULL_INSERT_ID"


    override fun getVivoSplash(): String = "YOUR_VIVO_SPLASH_ID"

    override fun getVivoRewardVideo(): String = "YOUR_VIVO_REWARD_VIDEO_ID"

    override fun getVivoPkRewardVideo(): String = "YOUR_VIVO_PK_REWARD_VIDEO_ID"

    override fun getVivoInfoFlow(): String = "YOUR_VIVO_INFO_FLOW_ID"

    override fun getVivoInsert(): String = "YOUR_VIVO_INSERT_ID"


    override fun getOppoSplash(): String = "YOUR_OPPO_SPLASH_ID"

    override fun getOppoRewardVideo(): String = "YOUR_OPPO_REWARD_VIDEO_ID"

    override fun getOppoPkRewardVideo(): String = "YOUR_OPPO_PK_REWARD_VIDEO_ID"

    override fun getOppoInfoFlow(): String = "YOUR_OPPO_INFO_FLOW_ID"

    override fun getOppoInsert(): String = "YOUR_OPPO_INSERT_ID"


    override fun getRiskAppID(): String? = "YOUR_RISK_APP_ID"

    override fun getRiskLicense(): String? = "YOUR_RISK_LICENSE"


}

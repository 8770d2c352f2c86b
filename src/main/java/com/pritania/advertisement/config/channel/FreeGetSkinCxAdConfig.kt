package com.pritania.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.ChannelHelper

/**
 * When IS_SH is true, each switched slot uses the oppo ids if ChannelHelper.getChannel() equals
 * "oppo", and the vivo ids for any other channel. TextUtils.equals accepts null, so a null channel
 * falls through to vivo without throwing.
 */
class FreeGetSkinCxAdConfig : AdConfig() {

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String
        get() =
            if (IS_SH) {
                // The channel is read again on every property access. A channel change between
                // reads can therefore mix oppo and vivo ids across slots.
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoSplash
                } else {
                    vivoSplash
                }
            } else {
                "YOUR_TOPON_SPLASH_ID"
            }
    override val topOnRewardVideo: String
        get() =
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
     * topOnRewardVideo2 and topOnInsert2 ignore both IS_SH and the channel, and always return
     * TopOn ids.
     */
    override val topOnRewardVideo2: String
        get() = "YOUR_TOPON_REWARD_VIDEO_ID"
    override val topOnPkRewardVideo: String
        get() =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoPkRewardVideo
                } else {
                    vivoPkRewardVideo
                }
            } else {
                "YOUR_TOPON_PK_REWARD_VIDEO_ID"
            }
    override val topOnInfoFlow: String
        get() =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoInfoFlow
                } else {
                    vivoInfoFlow
                }
            } else {
                "YOUR_TOPON_INFO_FLOW_ID"
            }
    override val topOnInsert: String
        get() =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoInsert
                } else {
                    vivoInsert
                }
            } else {
                "YOUR_TOPON_INSERT_ID"
            }
    override val topOnInsert2: String
        get() = "YOUR_TOPON_INSERT2_ID"
    /**
     * Under IS_SH, the banner and the full-screen reward insert return an empty string for every
     * channel, because no oppo or vivo counterpart is defined for them.
     */
    override val topOnBanner: String
        get() = if (IS_SH) "" else "YOUR_TOPON_BANNER_ID"
    /**
     * Outside IS_SH, the half-screen reward insert returns the insert2 id rather than
     * topOnInsert's id. This differs from FreeGetSkinAdConfig, where both share one id.
     */
    override val topOnRewardHalfInsert: String
        get() =
            if (IS_SH) {
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    oppoInsert
                } else {
                    vivoInsert
                }
            } else {
                "YOUR_TOPON_INSERT2_ID"
            }
    override val topOnRewardFullInsert: String
        get() = if (IS_SH) "" else "YOUR_TOPON_REWARD_FULL_INSERT_ID"


    override val vivoSplash: String
        get() = "YOUR_VIVO_SPLASH_ID"

    override val vivoRewardVideo: String
        get() = "YOUR_VIVO_REWARD_VIDEO_ID"

    override val vivoPkRewardVideo: String
        get() = "YOUR_VIVO_PK_REWARD_VIDEO_ID"

    override val vivoInfoFlow: String
        get() = "YOUR_VIVO_INFO_FLOW_ID"

    override val vivoInsert: String
        get() = "YOUR_VIVO_INSERT_ID"


    override val oppoSplash: String
        get() = "YOUR_OPPO_SPLASH_ID"

    override val oppoRewardVideo: String
        get() = "YOUR_OPPO_REWARD_VIDEO_ID"

    override val oppoPkRewardVideo: String
        get() = "YOUR_OPPO_PK_REWARD_VIDEO_ID"

    override val oppoInfoFlow: String
        get() = "YOUR_OPPO_INFO_FLOW_ID"

    override val oppoInsert: String
        get() = "YOUR_OPPO_INSERT_ID"


    override val riskAppID: String?
        get() = "YOUR_RISK_APP_ID"

    override val riskLicense: String?
        get() = "YOUR_RISK_LICENSE"


}

/*
 * Supplies fixed TopOn app credentials and placement IDs for the FreeGetSkin30 build, with no
 * IS_SH or channel switch; any getter not overridden here keeps the inherited AdConfig behaviour.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class FreeGetSkin30AdConfig : AdConfig() {

    override fun getTopOnAppId(): String = "YOUR_TOPON_APP_ID"
    override fun getTopOnAppKey(): String = "YOUR_TOPON_APP_KEY"
    override fun getTopOnSplash(): String = "YOUR_TOPON_SPLASH_ID"
    override fun getTopOnRewardVideo(): String = "YOUR_TOPON_REWARD_VIDEO_ID"
    override fun getTopOnPkRewardVideo(): String = "YOUR_TOPON_PK_REWARD_VIDEO_ID"
    override fun getTopOnInfoFlow(): String = "YOUR_TOPON_INFO_FLOW_ID"
    override fun getTopOnInsert(): String = "YOUR_TOPON_INSERT_ID"
    override fun getTopOnBanner(): String = "YOUR_TOPON_BANNER_ID"
    /**
     * Returns the same ID string as getTopOnInsert, so the reward half insert and the plain insert
     * share one placement ID.
     */
    override fun getTopOnRewardHalfInsert(): String = "YOUR_TOPON_INSERT_ID"
    override fun getTopOnRewardFullInsert(): String = "YOUR_TOPON_REWARD_FULL_INSERT_ID"
}

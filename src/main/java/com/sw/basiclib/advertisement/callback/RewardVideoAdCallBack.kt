package com.sw.basiclib.advertisement.callback

import com.sw.basiclib.entity.SwRewardBean

/**
 * @Description 激励视频广告回调
 * onAdShow comes at play start, onAdComplete at play end, and on close onReward (only when the
 * network rewarded) comes before onRewardedAdClosed.
 */
interface RewardVideoAdCallBack : BaseAdCallBack {
    /**
     * 视频播放完成
     */
    fun onAdComplete()

    /**
     * 发放奖励
     */
    fun onReward(swRewardBean: SwRewardBean)

    /**
     * 广告关闭
     */
    fun onRewardedAdClosed()
}

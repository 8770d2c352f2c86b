package com.sw.basiclib.advertisement.base

/**
 * @Description  广告类型
 * Reports send them as codes 1 to 7 in this order.
 */
enum class AdType {
    REWARD_VIDEO,//激励视频
    INFO_FLOW,//信息流
    INSERT,//半屏插屏
    FULL_INSERT,//全屏插屏
    BANNER,//横幅
    NORMAL_INSERT,//普通插屏
    SPLASH//开屏
}

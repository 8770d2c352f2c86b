package com.sw.basiclib.advertisement.config

/**
 * @Description  账号标记类型
 */
enum class SwUserRiskType {
    /**
     * NORMAL is the starting value of AdConfig.SW_USER_RISK_TYPE.
     */
    NORMAL,//正常
    SH,
    CLOSE_AD// 关闭广告
}

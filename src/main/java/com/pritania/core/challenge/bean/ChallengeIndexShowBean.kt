/*
 * Serializable settings for whether and how the challenge entry shows; unlike the other strings,
 * endTime starts non-empty.
 */
package com.pritania.core.challenge.bean

import java.io.Serializable

class ChallengeIndexShowBean : Serializable {
    // 是否展示挑战赛，0：不展示、1：展示
    var show = 0

    // 奖励名
    var rewardName: String = ""

    // 看几次广告
    var adNum = 0

    // 比赛结束时间
    var endTime: String = "2025-09-02 08:00:00"

    // 展示的信息
    var showMsg: String = ""
}

/*
 * One record-list row: activity id, match status, start time and reward images, zero or empty by
 * default.
 */
package com.pritania.core.challenge.bean

class ChallengeRecordListBean {

    // 活动ID
    var id = 0

    // 比赛状态，1未开始、2进行中、3已结束
    var status = 0

    // 活动开始时间
    var startTime: String = ""

    // 用户奖励是商品，则是大图
    var rewardBigImg: String = ""

    // 用户奖励是商品，则是小图
    var rewardSmallImg: String = ""
}

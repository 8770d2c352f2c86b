/*
 * Carries one avatar, nickname and reward name, each defaulting to empty.
 */
package com.pritania.core.challenge.bean

class ChallengeDanMuBean {
    // 头像
    var avatar: String = ""

    // 用户名称
    var nickname: String = ""

    // 用户奖励名
    var rewardName: String = ""
}

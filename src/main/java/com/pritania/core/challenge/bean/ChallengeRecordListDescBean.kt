/*
 * Holds one activity's record detail: the user's own entry in mine plus the ranking rows, with
 * zero or empty defaults. Its two nested classes share most fields, and both carry a status with
 * the same three values.
 */
package com.pritania.core.challenge.bean

import java.util.ArrayList

class ChallengeRecordListDescBean {
    var id = 0
    /**
     * Null until assigned, so readers must check it before use.
     */
    var mine: MineItem? = null
    var startTime: String = ""
    /**
     * Declared non-null and starts as an empty list.
     */
    var rankingList = ArrayList<RankingItem>()

    class MineItem {
        // 头像
        var avatar: String = ""

        // 用户名称
        var name: String = ""

        // 用户奖励名
        var rewardName: String = ""

        // 用户奖励是商品，则是小图
        var rewardSmallImg: String = ""

        // 用户奖励是商品，则是大图
        var rewardBigImg: String = ""

        // 排行
        var ranking = 0

        // 分数
        var score = 0

        /**
         * 游戏结果，status
         * 1：晋级
         * 2：保级
         * 3：降级
         */
        var status = 0
    }

    /**
     * Unlike MineItem, it also has rankingString, a text form kept beside the numeric ranking that
     * nothing here derives from it.
     */
    class RankingItem {
        // 头像
        var avatar: String = ""

        // 用户名称
        var name: String = ""

        // 用户奖励名
        var rewardName: String = ""

        // 用户奖励是商品，则是小图
        var rewardSmallImg: String = ""

        // 用户奖励是商品，则是大图
        var rewardBigImg: String = ""

        // 排行
        var ranking = 0

        // 排行
        var rankingString: String = ""

        // 分数
        var score = 0

        /**
         * 游戏结果，status
         * 1：晋级
         * 2：保级
         * 3：降级
         */
        var status = 0
    }

}

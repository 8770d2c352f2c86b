package com.pritania.core.challenge.bean

import java.util.ArrayList

/**
 * Not Serializable. Its MineItem and RankingItem are separate types from the same-named classes in
 * other challenge beans.
 */
class ChallengeRecordAllInfoBean {
    // 是否订阅，0：没订阅、1：订阅
    var isSub = 0

    // 等级
    var level = 0

    // 参与人数
    var member = 0

    // 成败
    var status = 0

    // 活动开始时间
    var startTime: String = ""

    // 我的信息
    var mine: MineItem? = null

    // 排行列表
    var rankingList = ArrayList<RankingItem>()

    /**
     * status starts at 0, which is none of the codes 1–3, so an unset result matches no code.
     */
    class MineItem {
        // 头像
        var avatar: String = ""

        // 用户名称
        var name: String = ""

        // 用户奖励是商品，则是大图
        var rewardBigImg: String = ""

        // 用户奖励是商品，则是小图
        var rewardSmallImg: String = ""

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

    class RankingItem {
        // 头像
        var avatar: String = ""

        // 用户名称
        var name: String = ""

        // 用户奖励是商品，则是大图
        var rewardBigImg: String = ""

        // 用户奖励是商品，则是小图
        var rewardSmallImg: String = ""

        // 排行，第几名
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
}

/*
 * Holds one challenge activity's details as mutable properties with defaults: zero numbers, empty
 * strings and empty lists, while mine and multi stay null until assigned. The outer class and all
 * four nested classes implement Serializable, so any nested type added as a property must do the
 * same for the bean to serialize.
 */
package com.pritania.core.challenge.bean

import java.io.Serializable
import java.util.ArrayList

class ChallengeActInfoBean : Serializable {
    // 活动ID
    var id = 0

    // 本期等级
    var level = 0

    // 参与人数
    var member = 0

    // 维持等级状态
    var status = 0

    // 活动开始时间
    var startTime: String = ""

    // 活动结束时间
    var endTime: String = ""

    // 是否订阅，0：没订阅、1：订阅
    var isSub = 0

    // 我的信息
    var mine: MineItem? = null

    // 倍率
    var multi: MultiItem? = null

    // 奖励列表
    var rewardList = ArrayList<RewardItem>()

    // 排行列表
    var rankingList = ArrayList<RankingItem>()

    /**
     * The current user's own entry; unlike RankingItem it adds foreScore and has no rewardBigImg,
     * rankingString or isPk.
     */
    class MineItem : Serializable {
        // 头像
        var avatar: String = ""

        // 用户名称
        var name: String = ""

        // 用户奖励名
        var rewardName: String = ""

        // 用户奖励是商品，则是小图
        var rewardSmallImg: String = ""

        // 排行
        var ranking = 0

        // 分数
        var score = 0

        // 前一期分数
        var foreScore = 0
    }

    class MultiItem : Serializable {
        // 满足倍率的次数
        var process = 0

        // 距离下次倍率倍率还差多少次
        var undo = 0

        // 满足倍率的分数条件
        var threshold = 0
    }

    /**
     * Both range bounds default to 0, so an unfilled item covers only the range 0 to 0.
     */
    class RewardItem : Serializable {
        // 排行名字
        var rewardName: String = ""

        // 排行奖品小图
        var rewardSmallImg: String = ""

        // 排行奖品大图
        var rewardBigImg: String = ""

        // 左排行，值代表区间范围，确定奖品的左区间
        var rangeLeft = 0

        // 右排行，值代表区间范围，确定奖品的右区间
        var rangeRight = 0
    }

    class RankingItem : Serializable {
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

        // 排行，第几名
        var ranking = 0

        /**
         * Text form kept beside the numeric ranking; nothing here derives or syncs it, so it stays
         * empty unless set.
         */
        var rankingString: String = ""

        // 分数
        var score = 0

        // pk等级，是否晋级：false否、true是
        var isPk = false
    }

}

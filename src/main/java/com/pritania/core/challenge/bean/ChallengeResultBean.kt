package com.pritania.core.challenge.bean

import java.util.ArrayList

/**
 * reward and nextAct default to null; status 0 matches no code 1–3.
 */
class ChallengeResultBean {
    /**
     * 游戏结果，status
     * 1：晋级
     * 2：保级
     * 3：降级
     */
    var status = 0

    // 排行
    var ranking = 0

    // 分数
    var score = 0

    // 奖励
    var reward: ItemReward? = null

    // 下一期活动
    var nextAct: ItemNextAct? = null

    class ItemReward {
        // 名
        var name: String = ""

        // 商品小图
        var smallImg: String = ""

        // 商品大图
        var bigImg: String = ""
    }

    /**
     * subScore is a String, while score elsewhere is an Int.
     */
    class ItemNextAct {
        // 下一期活动id
        var id = 0

        // 下一期活动时间
        var startTime: String = ""

        // 下期积分
        var subScore: String = ""

        // 下一期活动奖品
        var rewardImgs = ArrayList<ItemReward>()
    }

}

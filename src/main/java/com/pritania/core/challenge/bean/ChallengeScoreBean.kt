/*
 * Holds one challenge score result: integer counters, optional mine and multi items, and mutable
 * reward and ranking lists that start empty.
 */
package com.pritania.core.challenge.bean

class ChallengeScoreBean {
    var score = 0

    var gain = 0

    var member = 0
    var mine: ChallengeActInfoBean.MineItem? = null
    var multi: ChallengeActInfoBean.MultiItem? = null
    var rewardList = ArrayList<ChallengeActInfoBean.RewardItem>()
    var rankingList = ArrayList<ChallengeActInfoBean.RankingItem>()
}

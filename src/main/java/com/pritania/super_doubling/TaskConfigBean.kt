package com.pritania.super_doubling

/**
 * Texts of the two download tasks on the mine page: title, description and reward of each.
 */
class TaskConfigBean(
    var downOneTitle: String,
    var downOneDesc: String,
    var downOneReward: String,
    var downTwoTitle: String,
    var downTwoDesc: String,
    var downTwoReward: String
)

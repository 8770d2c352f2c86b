/*
 * One challenge entry with id, time strings, level and status; every field has a default, so it
 * can be built with no arguments.
 */
package com.pritania.core.challenge.bean

import java.io.Serializable

data class ChallengeTypeBean(
    var id: Int = 0,
    var startTime: String = "",
    var endTime: String = "",
    var level: Int = 0,
    var status: Int = 0,
) : Serializable

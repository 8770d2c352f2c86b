package com.pritania.core.challenge.record

/**
 * 记录页的tab：id 传给页面，title 是tab文字
 */
data class ChallengeRecordType(val id: Int, val title: String)

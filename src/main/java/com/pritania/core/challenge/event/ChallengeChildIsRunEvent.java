package com.pritania.core.challenge.event;

/**
 * 挑战列表详情页是否运行
 *
 */
public class ChallengeChildIsRunEvent {
}

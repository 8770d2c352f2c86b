package com.pritania.core.challenge.event;

/**
 * 锦鲤绑定微信
 *
 */
public class ChallengeBindWxEvent {
}

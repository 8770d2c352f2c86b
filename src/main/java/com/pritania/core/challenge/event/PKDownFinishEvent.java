package com.pritania.core.challenge.event;

/**
 * PK倒计时结束
 *
 */
public class PKDownFinishEvent {
}

package com.pritania.event;

/**
 * 转盘已抽奖
 *
 */
public class RotateEvent {
}

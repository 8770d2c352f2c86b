package com.pritania.event;

/**
 * 每日任务状态改变
 *
 */
public class DailyTaskStatusEvent {
}

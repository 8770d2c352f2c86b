package com.pritania.event;

/**
 * 已添加日历提醒
 *
 */
public class OpenCalendarEvent {
}

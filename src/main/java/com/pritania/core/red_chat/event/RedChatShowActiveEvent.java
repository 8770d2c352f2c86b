package com.pritania.core.red_chat.event;

/**
 * 用户发出了活跃度红包
 */
public class RedChatShowActiveEvent {
}

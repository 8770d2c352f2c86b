package com.pritania.core.red_chat.event;

/**
 * 用户发出了金币红包
 */
public class RedChatShowCoinEvent {
}

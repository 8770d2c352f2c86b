/*
 * Immutable event carrying one name string, set at construction and read by subscribers through
 * getName.
 */
package com.pritania.core.red_chat.event;

/**
 * 群聊有新消息；name 为发红包的人，普通消息为空串
 */
public class RedChatRefreshRecordEvent {
    private String name;

    public RedChatRefreshRecordEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

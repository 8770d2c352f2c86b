/*
 * Read-only list of message items, each holding one content string, as delivered by the
 * RedChatModel random-message request.
 */
package com.pritania.core.red_chat.bean;

import java.util.List;

/**
 * 机器人随机聊天内容
 */
public class RedChatRandomMsgBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

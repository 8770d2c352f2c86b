/*
 * Read-only pair of string lists, headList and nameList, as delivered by the RedChatModel
 * random-name request.
 */
package com.pritania.core.red_chat.bean;

import java.util.List;

/**
 * 机器人随机头像和昵称，同一下标为一对
 */
public class RedChatRandomStringBean {
    private List<String> headList;
    private List<String> nameList;

    public List<String> getHeadList() {
        return headList;
    }

    public List<String> getNameList() {
        return nameList;
    }
}

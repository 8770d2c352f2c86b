/*
 * Wraps a list of CardComposeBean card entries; setList returns the same object so it can be built
 * in one chained expression.
 */
package com.pritania.core.red_chat.bean;

import com.pritania.core.card_compose.bean.CardComposeBean;

import java.util.List;

/**
 * 机器人卡牌红包可发的卡牌
 */
public class RedChatCardBean {
    private List<CardComposeBean> list;

    public List<CardComposeBean> getList() {
        return list;
    }

    public RedChatCardBean setList(List<CardComposeBean> list) {
        this.list = list;
        return this;
    }
}

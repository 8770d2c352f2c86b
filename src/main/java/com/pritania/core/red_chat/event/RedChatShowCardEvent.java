/*
 * Immutable event carrying one CardComposeBean, set at construction and read by subscribers
 * through getBean.
 */
package com.pritania.core.red_chat.event;

import com.pritania.core.card_compose.bean.CardComposeBean;

/**
 * 用户发出了卡牌红包
 */
public class RedChatShowCardEvent {
    private CardComposeBean bean;

    public RedChatShowCardEvent(CardComposeBean bean) {
        this.bean = bean;
    }

    public CardComposeBean getBean() {
        return bean;
    }
}

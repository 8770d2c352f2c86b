/*
 * Immutable event carrying the card tapped in RedChatChoiceCardDialog, posted through
 * EventBusHelper to its subscribers.
 */
package com.pritania.core.red_chat.event;

import com.pritania.core.card_compose.bean.CardComposeBean;

/**
 * 选好了要发的卡牌
 */
public class RedChatChoiceCardEvent {
    private CardComposeBean bean;

    public RedChatChoiceCardEvent(CardComposeBean bean) {
        this.bean = bean;
    }

    public CardComposeBean getBean() {
        return bean;
    }
}

/*
 * Event carrying the card compose page to switch to, fixed at construction.
 */
package com.pritania.event;

/**
 * 卡片合成切换页
 *
 */
public class GetCardChoiceEvent {

    private int cardPage;

    public GetCardChoiceEvent(int cardPage) {
        this.cardPage = cardPage;
    }

    public int getCardPage() {
        return cardPage;
    }
}

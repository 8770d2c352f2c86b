/*
 * Holds what the server reports for a failed compose. Only nextRate has a setter, so the rate
 * parsed here can be replaced afterwards.
 */
package com.pritania.core.card_compose.bean;

/**
 * 合成失败：返还的卡牌和下一次的成功率
 */
public class CardComposeFaileBean {
    private String name;
    private String picture;
    private int cardQuality;
    /**
     * Copies given back after the failed compose.
     */
    private int returnCount;
    private int nextRate;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public int getNextRate() {
        return nextRate;
    }

    public void setNextRate(int nextRate) {
        this.nextRate = nextRate;
    }
}

package com.pritania.core.card_compose.bean;

/**
 * 卡牌分类（一个游戏一个分类）
 */
public class CardComposeType {
    private int id;
    /**
     * Tab title.
     */
    private String cardType = "";
    /**
     * Matched against installed app names to move the type forward.
     */
    private String realName = "";
    /**
     * Animation shown on top of the type's page.
     */
    private String svgaUrl;

    public int getId() {
        return id;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRealName() {
        return realName;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }
}

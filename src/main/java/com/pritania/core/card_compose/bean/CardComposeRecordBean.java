package com.pritania.core.card_compose.bean;

/**
 * 合成记录：合成中的卡牌可以加速，合成完成后领取并兑换对应的皮肤
 */
public class CardComposeRecordBean {
    private int id;
    private String name;
    private String picture;
    private int cardQuality;
    /**
     * 1 合成中（倒计时到 0 后可领取），2 已合成（可兑换）
     */
    private int status;
    /**
     * Speed-ups used: at most 2 for quality 1, 3 otherwise.
     */
    private int sprintCount;
    /**
     * Seconds left until the compose finishes.
     */
    private long countDown;
    /**
     * Product id and type id of the skin the card exchanges for.
     */
    private int pfId;
    private int typeId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCardQuality() {
        return cardQuality;
    }

    public int getStatus() {
        return status;
    }

    public int getSprintCount() {
        return sprintCount;
    }

    public long getCountDown() {
        return countDown;
    }

    public int getPfId() {
        return pfId;
    }

    public int getTypeId() {
        return typeId;
    }
}

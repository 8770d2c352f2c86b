/*
 * Holds one card type and the number of copies the user has. Being Serializable lets it travel as
 * an Intent or Bundle extra.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 我的卡牌：一种卡以及已收集的张数
 */
public class CardComposeBean implements Serializable {
    private int id;
    private String name;
    private String picture;
    /**
     * Copies collected, 0..the slots of its compose dialog.
     */
    private int count;
    /**
     * 1 普通（3合1），3 稀有（5合1），4 传说（8合1）
     */
    private int cardQuality;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is the only field with a setter, so it is the one value callers can change after
     * parsing.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getCardQuality() {
        return cardQuality;
    }
}

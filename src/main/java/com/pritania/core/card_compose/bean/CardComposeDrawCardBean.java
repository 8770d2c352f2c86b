/*
 * Has the same id, name, picture and quality fields as CardComposeBean but no count and no
 * setters; being Serializable lets it pass as an extra.
 */
package com.pritania.core.card_compose.bean;

import java.io.Serializable;

/**
 * 抽到的一张卡
 */
public class CardComposeDrawCardBean implements Serializable {
    private int id;
    private String name;
    private String picture;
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

    public int getCardQuality() {
        return cardQuality;
    }
}

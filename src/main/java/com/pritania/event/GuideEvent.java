/*
 * Event carrying one int amount for the home guide, stored unchanged.
 */
package com.pritania.event;

/**
 * 首页引导（带第一个商品的价格）
 *
 */
public class GuideEvent {

    private int amount;

    public GuideEvent(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}

/*
 * nextRate appears both here and inside data, so callers choose which of the two to read.
 */
package com.pritania.core.card_compose.bean;

/**
 * 领取合成结果：status 2 成功，3 失败（data 为返还信息）
 */
public class CardComposeConfirmBean {
    private int status;
    private CardComposeFaileBean data;
    private int nextRate;

    public int getStatus() {
        return status;
    }

    public CardComposeFaileBean getData() {
        return data;
    }

    public int getNextRate() {
        return nextRate;
    }
}

/*
 * Read-only name, type and amount of one draw. An unset type reads 0, the
 * thank-you-for-taking-part case.
 */
package com.pritania.entity;

/**
 * 抽奖结果
 */
public class DrawResultItemBean {

    private String name;
    /**
     * 1 金币，2 活跃度，0 谢谢参与
     */
    private int type;
    private int amount;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}

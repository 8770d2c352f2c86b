/*
 * Holds the outcome of one sign-in: the day's reward type and amount, plus coin and activity
 * totals afterwards. With no setters or constructor, every field stays 0 until something writes it
 * directly.
 */
package com.pritania.entity;

/**
 * 签到结果
 */
public class SignResultBean {

    /**
     * 当天签到奖励类型：1 金币，2 活跃度
     */
    private int type;
    /**
     * 当天签到奖励数量
     */
    private int reward;
    /**
     * 签到后的总金币
     */
    private double allScore;
    /**
     * 签到后的总活跃度
     */
    private int allActive;

    public int getType() {
        return type;
    }

    public int getReward() {
        return reward;
    }

    public double getAllScore() {
        return allScore;
    }

    public int getAllActive() {
        return allActive;
    }
}

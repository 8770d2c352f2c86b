/*
 * Read-only user profile and session token. Every field has a getter and none has a setter.
 */
package com.pritania.entity;

/**
 * app/appLogin 返回的用户信息
 */
public class LoginBean {

    private String userId;
    private String uid;
    private String regTime;
    private String name;
    private String telephone;
    private String token;
    /**
     * 金币
     */
    private double integral;
    /**
     * 活跃度
     */
    private int activity;

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    /**
     * Coins are a double, so fractional balances come through as they are, while activity stays a
     * whole number.
     */
    public double getIntegral() {
        return integral;
    }

    public int getActivity() {
        return activity;
    }
}

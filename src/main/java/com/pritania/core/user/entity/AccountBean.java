package com.pritania.core.user.entity;

/**
 * 账号信息（当前账号或第三方账号）。An instance built with no values stands for a failed lookup.
 */
public class AccountBean {
    private String uid;
    private String name;
    private String iconUrl;
    private double integral;
    private int activity;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getIntegral() {
        return integral;
    }

    public int getActivity() {
        return activity;
    }
}

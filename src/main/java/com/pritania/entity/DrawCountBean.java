/*
 * Read-only draw count. An unset int reads as 0 draws.
 */
package com.pritania.entity;

/**
 * 可抽奖次数
 */
public class DrawCountBean {

    private int count;

    public int getCount() {
        return count;
    }
}

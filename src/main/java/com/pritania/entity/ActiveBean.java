/*
 * Holds only the total after a change, exposed by a single getter.
 */
package com.pritania.entity;

/**
 * 活跃度变动结果
 */
public class ActiveBean {

    /**
     * 变动后的总活跃度
     */
    private int allActive;

    public int getAllActive() {
        return allActive;
    }
}

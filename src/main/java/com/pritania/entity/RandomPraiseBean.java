/*
 * Holds one read-only content string, which is null if never assigned.
 */
package com.pritania.entity;

/**
 * 随机好评文案
 */
public class RandomPraiseBean {

    private String content;

    public String getContent() {
        return content;
    }
}

/*
 * An int defaults to 0, so an unset count reads as no praise.
 */
package com.pritania.entity;

/**
 * 好评记录
 */
public class ChatPraiseRecordBean {

    /**
     * 好评记录条数，0 表示还没有好评
     */
    private int count;

    public int getCount() {
        return count;
    }
}

/*
 * Keeps a card's local save time in milliseconds and its expiry Date. Only modifyDate has a
 * setter, so expireDate can be read here but not set.
 */
package com.pritania.model.bean;

import java.util.Date;

/**
 * 限时卡，过期或本地时间被回拨时作废
 */
public class UserCard {

    /**
     * 保存时的本地时间（毫秒）
     */
    private long modifyDate;
    /**
     * 到期时间
     */
    private Date expireDate;

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }
}

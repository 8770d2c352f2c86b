/*
 * Read-only result shared by coin changes and exchange codes. type decides how rewardScore and
 * allScore are read, and list carries the products for type 3.
 */
package com.pritania.entity;

import com.sw.basiclib.entity.Product;

import java.io.Serializable;
import java.util.List;

/**
 * 金币变动结果
 */
public class ScoreBean implements Serializable {

    /**
     * 本次实际到账的金币（兑换码：金币或活跃度）
     */
    private double rewardScore;
    /**
     * 变动后的总金币（兑换码类型2：获得的活跃度）
     */
    private double allScore;
    /**
     * 兑换码结果类型：1 金币，2 活跃度，3 商品
     */
    private int type;
    /**
     * 兑换码兑换到的商品（type 3）
     */
    private List<exchangeCard> list;

    /**
     * Stored as a double, so an amount such as 0.5 is kept without rounding.
     */
    public double getRewardScore() {
        return rewardScore;
    }

    public double getAllScore() {
        return allScore;
    }

    public int getType() {
        return type;
    }

    /**
     * Null when never assigned, since the field has no initializer.
     */
    public List<exchangeCard> getList() {
        return list;
    }

    /**
     * A product unlocked by an exchange code.
     */
    public static class exchangeCard extends Product {
    }
}

/*
 * Read-only type code. An unset int reads 0, which falls under skins.
 */
package com.pritania.entity;

/**
 * 商品类型
 */
public class ProductTypeBean {

    /**
     * 2 实体商品，其它为皮肤
     */
    private int type;

    public int getType() {
        return type;
    }
}

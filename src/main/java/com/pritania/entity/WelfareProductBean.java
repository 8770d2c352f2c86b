/*
 * Wraps one page of welfare products; getList returns null until set.
 */
package com.pritania.entity;

import com.sw.basiclib.entity.Product;

import java.util.List;

/**
 * 福利商品列表
 */
public class WelfareProductBean {

    private List<Product> list;

    public List<Product> getList() {
        return list;
    }
}

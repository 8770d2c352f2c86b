/*
 * Adds nothing to Product; it only gives these records their own type.
 */
package com.pritania.entity;

import com.sw.basiclib.entity.Product;

/**
 * 暴击命中记录：命中的热门奖品
 */
public class GetHitBean extends Product {

    public GetHitBean() {
    }
}

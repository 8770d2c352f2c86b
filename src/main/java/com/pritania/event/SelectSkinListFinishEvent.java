/*
 * Event carrying the Product picked in the skin list; SelectSkinListFragment posts it just before
 * finishing its activity.
 */
package com.pritania.event;

import com.sw.basiclib.entity.Product;

/**
 * 选择皮肤完成
 *
 */
public class SelectSkinListFinishEvent {

    private Product selectItem;

    public SelectSkinListFinishEvent(Product selectItem) {
        this.selectItem = selectItem;
    }

    public Product getSelectItem() {
        return selectItem;
    }
}

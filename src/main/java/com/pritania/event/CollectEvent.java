package com.pritania.event;

/**
 * 收藏状态改变（商品详情 → 福利列表）
 *
 */
public class CollectEvent {

    private int pagerPosition;
    private int position;
    private boolean collect;

    /**
     * pagerPosition picks the welfare page, position the row in that page's list.
     */
    public CollectEvent(int pagerPosition, int position, boolean collect) {
        this.pagerPosition = pagerPosition;
        this.position = position;
        this.collect = collect;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCollect() {
        return collect;
    }
}

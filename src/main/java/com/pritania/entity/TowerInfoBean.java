/*
 * Read-only snapshot of tower progress: status, floors, total, rank, help count and today's
 * remaining rush cards. Status 1 and 2 both mean still building, so a finished check compares
 * status with 3.
 */
package com.pritania.entity;

/**
 * 通天塔进度
 */
public class TowerInfoBean {

    /**
     * 1、2 垒楼中，3 已登顶（奖品已发放）
     */
    private int status;
    private int floors;
    private int total;
    /**
     * 排名：还差几层登顶
     */
    private int rank;
    private int helpCount;
    /**
     * 今日剩余冲榜卡
     */
    private int rushCards;

    public int getStatus() {
        return status;
    }

    public int getFloors() {
        return floors;
    }

    public int getTotal() {
        return total;
    }

    public int getRank() {
        return rank;
    }

    public int getHelpCount() {
        return helpCount;
    }

    public int getRushCards() {
        return rushCards;
    }
}

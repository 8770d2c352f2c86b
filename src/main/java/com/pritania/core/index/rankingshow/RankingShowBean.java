/*
 * Mutable holder for one row. Setters fill it and getters read it back, with no checks or derived
 * values. Ints stay 0 and name stays null until they are set, so a row built without every setter
 * keeps those defaults.
 */
package com.pritania.core.index.rankingshow;

/**
 * 进行中的兑换（style 0）或发货订单（style 1）的一行
 */
public class RankingShowBean {
    private int style;
    private int id;
    private String name;
    private int status;
    private int pid;
    private int typeId;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}

/*
 * Holds ad switches and timing settings with a getter for each field. Only openTopOn and adList
 * have setters, and both return this for chaining. Fields that are never set keep their defaults,
 * such as cacheTime 120, riskInterval 50 and riskScore 900.
 */
package com.sw.basiclib.entity;

import java.util.ArrayList;
import java.util.List;

public class OpenAdBean {

    private boolean open;

    private boolean openTopOn = false;

    /**
     * This field has no default, so it is null until setAdList fills it, and callers should check
     * before iterating.
     */
    private List<DiyAutoRewardBean> adList;

    private int insertion_time = 0;//穿插广告时间

    private int cacheTime = 120;

    private int riskInterval = 50;//风控事件间隔

    private List<Integer> riskTypes = new ArrayList<>();//风控事件类型

    private int riskScore = 900;//风控事件成绩

    private boolean feedsClose = false;//泛流开关

    /**
     * Seven entries, all false by default; the getter returns this array itself, so writes through
     * it change the bean.
     */
    private boolean[] superOpen = new boolean[]{false, false, false, false, false, false, false};//toponid 大厂开放

    private int superPlayTime = 60;//toponid 大厂 头条播放时长

    /**
     * isCleanCsj228Cache is true only for 1; 0, 2 or -1 all give false.
     */
    private int cleanCsj228Cache = 0;//清理csj228缓存  1清理

    /**
     * This field has no setter in this class, so it reads -1 unless filled some other way.
     */
    private int csjRewardTime = -1;

    public int getCsjRewardTime() {
        return csjRewardTime;
    }

    public boolean isCleanCsj228Cache() {
        return cleanCsj228Cache == 1;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenTopOn() {
        return openTopOn;
    }

    public OpenAdBean setOpenTopOn(boolean openTopOn) {
        this.openTopOn = openTopOn;
        return this;
    }

    public List<Integer> getRiskTypes() {
        return riskTypes;
    }

    public int getInsertionTime() {
        return insertion_time;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList;
    }

    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getRiskInterval() {
        return riskInterval;
    }

    public int getRiskScore() {
        return riskScore;
    }

    public boolean isFeedsClose() {
        return feedsClose;
    }

    public boolean[] getSuperOpen() {
        return superOpen;
    }

    public int getSuperPlayTime() {
        return superPlayTime;
    }
}

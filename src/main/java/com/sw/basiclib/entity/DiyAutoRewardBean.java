/*
 * Holds a position name and id with a cache count and time, all taken from the constructor. The
 * defaults of 1 and 0 are always overwritten there. The fields are public, and cacheTime also has
 * a setter.
 */
package com.sw.basiclib.entity;

public class DiyAutoRewardBean {

    public String posName;
    public String posId;
    public int cacheCount = 1;
    public int cacheTime = 0;

    public DiyAutoRewardBean(String posName, String posId, int cacheCount, int cacheTime) {
        this.posName = posName;
        this.posId = posId;
        this.cacheCount = cacheCount;
        this.cacheTime = cacheTime;
    }

    public String getPosName() {
        return posName;
    }

    public String getPosId() {
        return posId;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}

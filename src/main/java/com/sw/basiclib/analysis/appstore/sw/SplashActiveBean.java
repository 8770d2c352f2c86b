/*
 * Holds the activation reply body: the dataId to store and the origin to save as the app store
 * channel.
 */
package com.sw.basiclib.analysis.appstore.sw;

public class SplashActiveBean {

    /**
     * A value of 0 is treated as no id, so the device is not marked bound.
     */
    private int dataId = 0;
    private String origin;

    public int getDataId() {
        return dataId;
    }

    public String getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return "SplashActiveBean{" +
                "dataId=" + dataId +
                ", origin='" + origin + '\'' +
                '}';
    }
}

/*
 * Holds a channel, an open flag, a type and an ad switch, exposed through getters and a toString
 * for logging. It has no setters or constructor that take values.
 */
package com.sw.basiclib.analysis.appstore;

public class AppStoreTfBean {
    private String channel;

    private boolean open;

    private int type = 0;

    /**
     * Starts at -1, which counts as enabled, so openBranAd() is true unless another value has been
     * filled in.
     */
    private int openBranAd = -1;


    public String getChannel() {
        return channel;
    }

    public boolean isOpen() {
        return open;
    }

    public int getType() {
        return type;
    }

    /**
     * openBranAd 为 2 时返回 false，其他情况返回 true
     */
    public boolean openBranAd() {
        return openBranAd != 2;
    }

    @Override
    public String toString() {
        return "AppStoreTfBean{" +
                "channel='" + channel + '\'' +
                ", open=" + open +
                ", type=" + type +
                ", openBranAd=" + openBranAd +
                '}';
    }
}

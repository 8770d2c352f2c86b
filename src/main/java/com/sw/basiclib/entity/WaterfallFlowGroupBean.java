package com.sw.basiclib.entity;

/**
 * TopOn分层桶：a user whose reward eCPM reaches lowerBound (yuan) is tagged with labelName.
 */
public class WaterfallFlowGroupBean {

    private String labelName;

    private double lowerBound;

    public String getLabelName() {
        return labelName;
    }

    public double getLowerBound() {
        return lowerBound;
    }
}

/*
 * Event carrying a single flag for the tower red dot, fixed at construction.
 */
package com.pritania.event;

/**
 * 通天塔红点
 *
 */
public class RedPointEvent {

    private boolean redPoint;

    public RedPointEvent(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }
}

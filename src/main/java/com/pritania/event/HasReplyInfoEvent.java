/*
 * Event carrying one flag for the feedback reply red dot, fixed at construction.
 */
package com.pritania.event;

/**
 * 反馈有新回复（红点）
 *
 */
public class HasReplyInfoEvent {

    private boolean redPoint;

    public HasReplyInfoEvent(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }
}

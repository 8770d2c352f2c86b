/*
 * Carries a target tab position and an optional act id. Both start at -1, and the setters let a
 * holder change them after the event is built.
 */
package com.pritania.core.challenge.event;

/**
 * 挑战tab选择切换
 *
 */
public class ChallengeTabEvent {
    public final static int TAB_0 = 0;
    public final static int TAB_1 = 1;
    public final static int TAB_2 = 2;
    public final static int TAB_3 = 3;

    private int position = -1;
    private int actId = -1;


    /**
     * This form leaves actId at -1. TAB_0 to TAB_3 name the positions 0 to 3.
     */
    public ChallengeTabEvent(int position) {
        this.position = position;
    }

    public ChallengeTabEvent(int position, int actId) {
        this.position = position;
        this.actId = actId;
    }

    public int getPosition() {
        return position;
    }

    public int getActId() {
        return actId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }
}

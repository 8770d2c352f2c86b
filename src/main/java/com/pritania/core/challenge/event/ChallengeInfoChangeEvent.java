/*
 * Event that carries a position, an activity id and a state, each defaulting to -1. All three are
 * filled through the constructor and can be replaced through setters afterwards.
 */
package com.pritania.core.challenge.event;

/**
 * 挑战信息更新
 *
 */
public class ChallengeInfoChangeEvent {
    private int position = -1;
    private int actId = -1;
    private int state = -1;

    /**
     * The constructor overwrites all three -1 defaults, so -1 survives only if a caller passes it.
     */
    public ChallengeInfoChangeEvent(int position, int actId, int state) {
        this.position = position;
        this.actId = actId;
        this.state = state;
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

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

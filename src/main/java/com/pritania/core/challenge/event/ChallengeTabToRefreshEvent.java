/*
 * Carries one tab position, fixed at construction because the class offers no setter.
 */
package com.pritania.core.challenge.event;

/**
 * 某个场次的状态变了，对应的tab页刷新
 */
public class ChallengeTabToRefreshEvent {
    private int position;

    public ChallengeTabToRefreshEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

package com.pritania.event;

/**
 * 首页底部tab遮罩
 *
 */
public class MainTabCoverEvent {
    /**
     * 0 = covered while the car moves or the guide runs, 1 = covered under a dimmed page,
     * 2 = cover removed.
     */
    private int type;

    public MainTabCoverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

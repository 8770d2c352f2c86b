/*
 * Keeps a per-day status for each numbered ball in shared preferences, reached through one lazily
 * created instance. getBallStatus and saveBallStatus build the same key from "ball", the type and
 * today's date as yyyyMMdd. A status saved today is read back until the date changes, and from
 * then on reads fall back to BALL_STATUS_DEFAULT.
 */
package com.pritania.common;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class BallManager {
    private static volatile BallManager _instance = null;

    /**
     * 0没产生，1成熟，2消失
     */
    public int getBallStatus(int type) {
        // For type 6 the key is "ball6" followed by the eight date digits, so each type and day
        // has its own entry.
        return (int) SPUtils.get("ball" + type + DateUtil.format("yyyyMMdd", new Date()), BALL_STATUS_DEFAULT);
    }

    public void saveBallStatus(int type, int status) {
        SPUtils.put("ball" + type + DateUtil.format("yyyyMMdd", new Date()), status);
    }

    private BallManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock keeps two threads from each creating one.
     */
    public static BallManager getInstance() {
        if (_instance == null) {
            synchronized (BallManager.class) {
                if (_instance == null) {
                    _instance = new BallManager();
                }
            }
        }
        return _instance;
    }

    public static final int BALL_WATCH_VIDEO_1 = 1;
    public static final int BALL_WATCH_VIDEO_2 = 2;

    public static final int BALL_WATCH_VIDEO_3 = 3;
    public static final int BALL_WATCH_VIDEO_4 = 4;
    public static final int BALL_WATCH_VIDEO_5 = 5;
    public static final int BALL_SIGN_IN = 6;
    public static final int BALL_SHARE = 7;

    public static final int BALL_STATUS_DEFAULT = 0;
    public static final int BALL_STATUS_MATURE = 1;
    public static final int BALL_STATUS_GONE = 2;
}

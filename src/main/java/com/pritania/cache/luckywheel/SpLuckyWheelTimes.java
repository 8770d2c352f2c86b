/*
 * Two counters are kept per user and per calendar day: lucky-wheel times and lucky-wheel draws.
 * Each key is rebuilt from the uid and today's date on every call. Both counters change by reading
 * the current value and writing it back adjusted. The draw counter is only read or bumped when
 * SpUser.checkLogin() passes.
 */
package com.pritania.cache.luckywheel;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpLuckyWheelTimes {

    /**
     * Key prefixes; the full key appends the current uid and the eight-digit yyyyMMdd day
     * at each use, so it follows midnight and a user switch.
     */
    private static final String TIMES = "lucky_wheel_times";
    private static final String DRAW_TIMES = "lucky_wheel_draw_times";

    private static String key(String prefix) {
        // For uid 42 this gives lucky_wheel_times42 followed by today's eight digits.
        return prefix + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes() {
        try {
            int curTimes = getTimes();
            SPUtils.put(key(TIMES), curTimes + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返还次数
    public static void reduceTimes() {
        try {
            int curTimes = getTimes();
            SPUtils.put(key(TIMES), curTimes - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes() {
        // The default is 1, so on a new day or for a new user the first addTimes stores 2.
        return (int) SPUtils.get(key(TIMES), 1);
    }

    public static void addLuckyWheelDrawTimes() {
        if (!SpUser.checkLogin())
            return;

        int times = (int) SPUtils.get(key(DRAW_TIMES), 0);
        times++;
        SPUtils.put(key(DRAW_TIMES), times);
    }

    public static int getLuckyWheelDrawTimes() {
        if (!SpUser.checkLogin())
            return 0;

        return (int) SPUtils.get(key(DRAW_TIMES), 0);
    }

    public static void clear() {
        SPUtils.remove(key(TIMES));
    }

}

/*
 * Tracks a daily play count for the cart game under a key that includes today's date, so each day
 * starts again at the default of 8. addTimes and reduceTimes read the current value and write it
 * back one higher or lower, with no upper or lower bound.
 */
package com.pritania.cache.car;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCar {

    /**
     * Key prefix; carTimesKey() appends the current day.
     */
    private static final String CAR_TIMES = "car_times";

    /**
     * 增加次数
     */
    public static void addTimes() {
        try {
            SPUtils.put(carTimesKey(), getCarTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 减少次数
     */
    public static void reduceTimes() {
        try {
            SPUtils.put(carTimesKey(), getCarTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车游戏次数
     */
    public static int getCarTimes() {
        return (int) SPUtils.get(carTimesKey(), 8);
    }

    private static String carTimesKey() {
        return CAR_TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

}

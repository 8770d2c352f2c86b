package com.pritania.cache.car;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCar {

    /**
     * The date is fixed at class load, so a process alive past midnight keeps the earlier day's
     * counter.
     */
    private static final String CAR_TIMES = "car_times" + DateUtil.format("yyyyMMdd", new Date());

    /**
     * 增加次数
     */
    public static void addTimes() {
        try {
            SPUtils.put(CAR_TIMES, getCarTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 减少次数
     */
    public static void reduceTimes() {
        try {
            SPUtils.put(CAR_TIMES, getCarTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车游戏次数
     */
    public static int getCarTimes() {
        // An unset day starts at 8, and reduceTimes subtracts from that default.
        return (int) SPUtils.get(CAR_TIMES, 8);
    }

}

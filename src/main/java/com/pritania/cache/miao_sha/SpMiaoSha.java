package com.pritania.cache.miao_sha;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpMiaoSha {

    /**
     * The day is fixed at class load, so a new key and a fresh count appear only when the class
     * loads on a later day.
     */
    private static final String TIMES = "miao_sha_times" + DateUtil.format("yyyyMMdd", new Date());

    public static void addTimes() {
        try {
            int curTimes = getTimes();
            SPUtils.put(TIMES, curTimes + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返还次数
    public static void reduceTimes() {
        try {
            int curTimes = getTimes();
            SPUtils.put(TIMES, curTimes - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each new day starts at 6; add and reduce move it by one.
     */
    public static int getTimes() {
        return (Integer) SPUtils.get(TIMES, 6);
    }

    public static void clear() {
        SPUtils.remove(TIMES);
    }

}

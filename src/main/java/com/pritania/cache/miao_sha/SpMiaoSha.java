package com.pritania.cache.miao_sha;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpMiaoSha {

    /**
     * The day is read on each call, so a new key and a fresh count appear on each new day.
     */
    private static final String TIMES = "miao_sha_times";

    private static String timesKey() {
        return TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTimes() {
        try {
            int curTimes = getTimes();
            SPUtils.put(timesKey(), curTimes + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //返还次数
    public static void reduceTimes() {
        try {
            int curTimes = getTimes();
            SPUtils.put(timesKey(), curTimes - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each new day starts at 6; add and reduce move it by one.
     */
    public static int getTimes() {
        return (Integer) SPUtils.get(timesKey(), 6);
    }

    public static void clear() {
        SPUtils.remove(timesKey());
    }

}

/*
 * Tracks daily check-ins, a daily counter for the check-in game, and the chosen skin. addDays
 * marks today's date as checked in. getDays walks back over up to ten earlier dates to count a
 * consecutive streak, then adds one if today is marked. The skin is stored as ClockInBean JSON
 * under one undated key. clear removes the skin, today's counter and the flags for today and the
 * ten earlier days.
 */
package com.pritania.cache.clockin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.ClockInBean;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpClockIn {

    /**
     * Key prefixes; the current date is appended on each access. getDays and clearAllDays append
     * earlier dates to CLOCK_IN_DAYS, so a flag set today is found as an earlier day later on.
     */
    private static final String CLOCK_IN_DAYS = "clock_in_days";

    private static final String CLOCK_IN_TIMES = "clock_in_times";

    private static final String CLOCK_IN_INFO = "clock_in_info";

    private static Gson mGson = new Gson();

    private static String clockInDaysKey(){
        return CLOCK_IN_DAYS + DateUtil.format("yyyyMMdd", new Date());
    }

    private static String clockInTimesKey(){
        return CLOCK_IN_TIMES + DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * 添加连签的天数
     */
    public static void addDays(){
        try {
            SPUtils.put(clockInDaysKey(), true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取当前已连续签多少天了
     * @return
     */
    public static int getDays(){
        for (int i = 1; i <= 10; i++){
            // i = 1 is the day before today, and the scan stops at the first earlier day that has
            // no flag.
            boolean clockedInThatDay = (boolean) SPUtils.get(CLOCK_IN_DAYS + DateUtil.before("yyyyMMdd", new Date(), i), false);
            // 如果今日签到，就返回当前连签的天数，否则-1
            if (!clockedInThatDay){
                if (isClockInToday()){
                    // Example: with yesterday and the day before marked but not three days ago,
                    // and today marked, the loop stops at i = 3 and returns 3.
                    return i;
                }
                return i - 1;
            }
        }
        // Reached only when all ten earlier days are marked, so the streak is capped at 10, or 11
        // if today is marked too.
        return isClockInToday() ? 11 : 10;
    }

    /**
     * 清除所有的连签天数
     */
    public static void clearAllDays(){
        for (int i = 1; i <= 10; i++){
            SPUtils.remove(CLOCK_IN_DAYS + DateUtil.before("yyyyMMdd", new Date(), i));
        }
    }

    /**
     * 今天是否已经签到了
     * @return
     */
    public static boolean isClockInToday(){
        return (boolean) SPUtils.get(clockInDaysKey(), false);
    }

    /**
     * 增加签到的游戏次数
     */
    public static void addTimes(){
        try {
            SPUtils.put(clockInTimesKey(), getTimes() + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 当前已签到的皮肤次数
     * @return
     */
    public static int getTimes(){
        return (int) SPUtils.get(clockInTimesKey(), 0);
    }

    /**
     * 当前是否选过皮肤
     * @return
     */
    public static boolean checkChooseSkin(){
        // A missing record counts as no skin chosen, and so does one with an empty name; the JSON
        // is read and parsed again for the name check below.
        if (getClockInInfo() == null){
            return false;
        }
        return !TextUtils.isEmpty(getClockInInfo().getName());
    }

    /**
     * 保存当前选择的皮肤以及皮肤路径
     * @param clockInBean
     */
    public static void saveSkinInfo(ClockInBean clockInBean){
        SPUtils.put(CLOCK_IN_INFO, mGson.toJson(clockInBean));
    }

    /**
     * 获取皮肤对象
     * @return
     */
    public static ClockInBean getClockInInfo(){
        String json = (String) SPUtils.get(CLOCK_IN_INFO, "");
        if (!TextUtils.isEmpty(json)){
            return mGson.fromJson(json, ClockInBean.class);
        }
        return null;
    }

    /**
     * 清除所有的签到游戏信息
     */
    public static void clear(){
        SPUtils.remove(CLOCK_IN_INFO);
        SPUtils.remove(clockInTimesKey());
        SPUtils.remove(clockInDaysKey());
        clearAllDays();
    }

}

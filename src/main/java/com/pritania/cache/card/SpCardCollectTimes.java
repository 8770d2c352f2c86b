/*
 * Keeps two daily counters, one for the charging game and one for the mining game, each starting
 * at 0 on a new day. The add and reduce methods read the current count and write it back changed
 * by one, with no bounds on the result.
 */
package com.pritania.cache.card;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpCardCollectTimes {

    /**
     * Key prefixes; the current date is appended on each access, so counters follow the day.
     */
    private static final String CHARGING_TIMES = "charging_times";

    private static final String WA_KUANG_TIMES = "wa_kuang_times";

    /**
     * Formats new Date() on every call, so calls made on either side of midnight address different
     * keys.
     */
    private static String dayKey(String prefix) {
        return prefix + DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * 添加充电游戏的次数
     */
    public static void addChargingTimes(){
        try {
            SPUtils.put(dayKey(CHARGING_TIMES), getChargingTimes() + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 减少充电游戏的次数
     */
    public static void reduceChargingTimes(){
        try {
            // With no bound, a day with no stored value stores -1, which is 0 minus 1.
            SPUtils.put(dayKey(CHARGING_TIMES), getChargingTimes() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取充电游戏的次数
     * @return
     */
    public static int getChargingTimes(){
        return (int) SPUtils.get(dayKey(CHARGING_TIMES), 0);
    }

    /**
     * 添加挖矿游戏的次数
     */
    public static void addWaKuangTimes(){
        try {
            SPUtils.put(dayKey(WA_KUANG_TIMES), getWaKuangTimes() + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 减少挖矿游戏的次数
     */
    public static void reduceWaKuangTimes(){
        try {
            SPUtils.put(dayKey(WA_KUANG_TIMES), getWaKuangTimes() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取挖矿游戏的次数
     * @return
     */
    public static int getWaKuangTimes(){
        return (int) SPUtils.get(dayKey(WA_KUANG_TIMES), 0);
    }

    /**
     * 清除数据
     */
    public static void clear(){
        // Removes only the keys for the current date; counters from other days remain.
        SPUtils.remove(dayKey(CHARGING_TIMES));
        SPUtils.remove(dayKey(WA_KUANG_TIMES));
    }

}

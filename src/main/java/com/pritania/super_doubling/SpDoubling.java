/*
 * Keeps task flags and counters in the app's key-value store through static SPUtils calls, with no
 * state of its own. Most entries come in pairs: a boolean done flag with set and get, and an int
 * attempt counter with add and get. Keys passed through today() get the current yyyyMMdd stamp
 * appended. Those values therefore read as their defaults again each new day, while older entries
 * stay stored; the other keys persist across days. Getters cast the stored object, so each key
 * must always be written with the same type.
 */
package com.pritania.super_doubling;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpDoubling {
    
    private static final String DOUBLE_CAN_TRY_NUM = "DOUBLE_CAN_TRY_NUM";

    /**
     * Builds the day-scoped key by appending the date in yyyyMMdd form, evaluated at every call. A
     * write just before midnight and a read just after it therefore use different keys.
     */
    private static String today(String key) {
        return key + DateUtil.format("yyyyMMdd", new Date());
    }
    
    public static void setDoubleCanTry(int num) {
        try {
            // Overwrites any earlier count, and exceptions from the store are printed and
            // swallowed.
            SPUtils.put(DOUBLE_CAN_TRY_NUM, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads as 3 until setDoubleCanTry stores a value. Nothing in this class decrements it, so
     * callers must write the new count back.
     */
    public static int getDoubleCanTry() {
        return (Integer) SPUtils.get(DOUBLE_CAN_TRY_NUM, 3);
    }
    
    //资产
    private static final String DOUBLE_ENOUGH_COIN = "DOUBLE_ENOUGH_COIN";
    private static final String DOUBLE_ENOUGH_COIN_TRY = "DOUBLE_ENOUGH_COIN_TRY";
    
    public static void setEnoughCoin() {
        SPUtils.put(DOUBLE_ENOUGH_COIN, true);
    }
    
    public static boolean getEnoughCoin() {
        return (Boolean) SPUtils.get(DOUBLE_ENOUGH_COIN, false);
    }
    /**
     * Read, add one, write: the first call stores 1 because the unset counter reads as 0. A
     * failure is printed and leaves the stored count unchanged.
     */
    public static void addEnoughCoinTry() {
        try {
            int num = getEnoughCoinTry() + 1;
            SPUtils.put(DOUBLE_ENOUGH_COIN_TRY, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getEnoughCoinTry() {
        return (Integer) SPUtils.get(DOUBLE_ENOUGH_COIN_TRY, 0);
    }
    
    //活跃
    private static final String DOUBLE_ENOUGH_ACTIVE = "DOUBLE_ENOUGH_ACTIVE";
    private static final String DOUBLE_ENOUGH_ACTIVE_TRY = "DOUBLE_ENOUGH_ACTIVE_TRY";
    
    public static void setEnoughActive() {
        SPUtils.put(DOUBLE_ENOUGH_ACTIVE, true);
    }
    
    public static boolean getEnoughActive() {
        return (Boolean) SPUtils.get(DOUBLE_ENOUGH_ACTIVE, false);
    }
    
    public static void addEnoughActiveTry() {
        try {
            int num = getEnoughActiveTry() + 1;
            SPUtils.put(DOUBLE_ENOUGH_ACTIVE_TRY, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getEnoughActiveTry() {
        return (Integer) SPUtils.get(DOUBLE_ENOUGH_ACTIVE_TRY, 0);
    }
    
    
    //集卡
    private static final String DOUBLE_CARD_BUILD = "DOUBLE_CARD_BUILD";
    private static final String DOUBLE_CARD_BUILD_TRY = "DOUBLE_CARD_BUILD_TRY";
    
    public static void setCardBuild() {
        SPUtils.put(DOUBLE_CARD_BUILD, true);
    }
    
    public static boolean getCardBuild() {
        return (Boolean) SPUtils.get(DOUBLE_CARD_BUILD, false);
    }
    
    public static void addCardBuildTry() {
        try {
            int num = getCardBuildTry() + 1;
            SPUtils.put(DOUBLE_CARD_BUILD_TRY, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getCardBuildTry() {
        return (Integer) SPUtils.get(DOUBLE_CARD_BUILD_TRY, 0);
    }
    
    
    /**
     * today() appends the current date on each access. Changing any key prefix makes previously
     * stored values unreachable.
     */
    private static final String DOUBLE_SIX_DA_KA = "DOUBLE_SIX_DA_KA";
    private static final String DOUBLE_SIX_DA_KA_TRY = "DOUBLE_SIX_DA_KA_TRY";
    
    /**
     * From here on, flags and counters are keyed per day. For example, getSixDaKa returns false
     * again on the next date until it is set anew.
     */
    public static void setSixDaKa() {
        SPUtils.put(today(DOUBLE_SIX_DA_KA), true);
    }
    
    public static boolean getSixDaKa() {
        return (Boolean) SPUtils.get(today(DOUBLE_SIX_DA_KA), false);
    }
    
    
    public static void addSixDaKaTry() {
        try {
            int num = getSixDaKaTry() + 1;
            SPUtils.put(today(DOUBLE_SIX_DA_KA_TRY), num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns 0 on the first read of each day, because the stamped key has not been written yet.
     */
    public static int getSixDaKaTry() {
        return (Integer) SPUtils.get(today(DOUBLE_SIX_DA_KA_TRY), 0);
    }
    
    //排行榜
    private static final String RANKING_DAILY_ONE = "RANING_DAILY_ONE";
    /**
     * Stored keys are the string values, which for this pair read RANING rather than match the
     * constant names. Data already saved lives under that spelling.
     */
    private static final String RANKING_DAILY_ONE_TRY = "RANING_DAILY_ONE_TRY";
    
    public static void setRankingDailyOne() {
        SPUtils.put(today(RANKING_DAILY_ONE), true);
    }
    
    public static boolean getRankingDailyOne() {
        return (Boolean) SPUtils.get(today(RANKING_DAILY_ONE), false);
    }
    
    public static void addRankingDailyOneTry() {
        try {
            int num = getRankingDailyOneTry() + 1;
            SPUtils.put(today(RANKING_DAILY_ONE_TRY), num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getRankingDailyOneTry() {
        return (Integer) SPUtils.get(today(RANKING_DAILY_ONE_TRY), 0);
    }
    
    private static final String RANKING_DAILY_TWO = "RANKING_DAILY_TWO";
    private static final String RANKING_DAILY_TWO_TRY = "RANKING_DAILY_TWO_TRY";
    
    public static void setRankingDailyTwo() {
        SPUtils.put(today(RANKING_DAILY_TWO), true);
    }
    
    public static boolean getRankingDailyTwo() {
        return (Boolean) SPUtils.get(today(RANKING_DAILY_TWO), false);
    }
    
    public static void addRankingDailyTwoTry() {
        try {
            int num = getRankingDailyTwoTry() + 1;
            SPUtils.put(today(RANKING_DAILY_TWO_TRY), num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getRankingDailyTwoTry() {
        return (Integer) SPUtils.get(today(RANKING_DAILY_TWO_TRY), 0);
    }
    
    private static final String RANKING_DAILY_THREE = "RANKING_DAILY_THREE";
    private static final String RANKING_DAILY_THREE_TRY = "RANKING_DAILY_THREE_TRY";
    
    public static void setRankingDailyThree() {
        SPUtils.put(today(RANKING_DAILY_THREE), true);
    }
    
    public static boolean getRankingDailyThree() {
        return (Boolean) SPUtils.get(today(RANKING_DAILY_THREE), false);
    }
    
    public static void addRankingDailyThreeTry() {
        try {
            int num = getRankingDailyThreeTry() + 1;
            SPUtils.put(today(RANKING_DAILY_THREE_TRY), num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getRankingDailyThreeTry() {
        return (Integer) SPUtils.get(today(RANKING_DAILY_THREE_TRY), 0);
    }
    
    
    private static final String mine_load_down_app_one = "mine_load_down_app_one";
    
    /**
     * Holds a caller-defined int state rather than a boolean, and an unset day reads as 0.
     */
    public static void setMineLoadDownAppOne(int state) {
        SPUtils.put(today(mine_load_down_app_one), state);
    }
    
    public static int getMineLoadDownAppOne() {
        return (Integer) SPUtils.get(today(mine_load_down_app_one), 0);
    }
    
    private static final String mine_load_down_app_two = "mine_load_down_app_two";
    private static final String mine_load_down_app_two_ad_num = "mine_load_down_app_two_ad_num";
    
    public static void setMineLoadDownAppTwo(int state) {
        SPUtils.put(today(mine_load_down_app_two), state);
    }
    
    public static int getMineLoadDownAppTwo() {
        return (Integer) SPUtils.get(today(mine_load_down_app_two), 0);
    }
    
    /**
     * Unlike the other counters, this one has no try block, so a failed read or write propagates
     * to the caller.
     */
    public static void addMineLoadDownAppTwoAdNum() {
        int num = getMineLoadDownAppTwoAdNum() + 1;
        SPUtils.put(today(mine_load_down_app_two_ad_num), num);
    }
    
    public static int getMineLoadDownAppTwoAdNum() {
        return (Integer) SPUtils.get(today(mine_load_down_app_two_ad_num), 0);
    }
    
    
    //排行榜跑步次数增加
    private static final String RANKING_RUN_NUM = "RANKING_RUN_NUM";
    
    /**
     * The type is appended after the date stamp, giving one daily counter per type: type 2 uses
     * RANKING_RUN_NUM, then the stamp, then 2. The stamp has a fixed length, so types 1 and 12
     * never share a key.
     */
    public static void addRankingRunNum(int type) {
        try {
            int num = getRankingRunNum(type) + 1;
            SPUtils.put(today(RANKING_RUN_NUM) + type, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static int getRankingRunNum(int type) {
        return (Integer) SPUtils.get(today(RANKING_RUN_NUM) + type, 0);
    }
}

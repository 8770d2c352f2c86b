/*
 * Keeps a per-id draw chance that starts again each calendar day, plus three undated integers for
 * the current item's position, count and total count. The chance key is the prefix, today's
 * yyyyMMdd date and the id, so a new day reads the default 0; addDrawChance reads it, adds a
 * random level-based step, rounds, caps at 99 and writes it back.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpDrawChange {

    private static final String DRAW_CHANGE = "draw_change";

    private static final String NOW_ITEM_POSITION = "now_item_position";

    private static final String NOW_ITEM_COUNT = "now_item_count";

    private static final String NOW_ITEM_ALL_COUNT = "now_item_all_count";


    /**
     * 写入抽奖的概率
     *
     * @param id
     * @param num
     */
    public static void putDrawChance(String id, double num) {
        try {
            // The chance is stored as a string, so every reader must parse it back with
            // Double.parseDouble.
            SPUtils.put(DRAW_CHANGE + DateUtil.format("yyyyMMdd", new Date()) + id, String.valueOf(num));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取抽奖的记录
     *
     * @param id
     * @return
     */
    public static double getDrawChance(String id) {
        return Double.parseDouble((String) SPUtils.get(DRAW_CHANGE + DateUtil.format("yyyyMMdd", new Date()) + id, "0"));
    }

    /**
     * 根据等级增加概率
     *
     * @param id
     * @param level
     * @return
     */
    public static double addDrawChance(String id, int level) {

        double chance;

        if (level <= 5) {
            // Level 5 or lower adds 3 to under 10 points; levels 6 to 15 add 2 to under 6; any
            // higher level adds 2 to under 4.
            chance = getDrawChance(id) + (Math.random() * 7 + 3);
        } else if (level <= 15) {
            chance = getDrawChance(id) + (Math.random() * 4 + 2);
        } else {
            chance = getDrawChance(id) + (Math.random() * 2 + 2);
        }

        // Rounds to two decimals, e.g. 12.3456 times 100 is 1234.56, rounded to 1235, then divided
        // back to 12.35.
        chance = Math.round(chance * 100) / 100.0;

        // Caps the stored chance at 99, e.g. 97.5 plus 3.2 gives 100.7 and 99 is saved.
        if (chance >= 99) {
            putDrawChance(id, 99);
        } else {
            putDrawChance(id, chance);
        }

        // Returns the value read back from storage rather than the local chance, so the result is
        // the capped figure; the date is formatted again here, so a read just after midnight uses
        // the new day's key.
        return Double.parseDouble((String) SPUtils.get(DRAW_CHANGE + DateUtil.format("yyyyMMdd", new Date()) + id, "0"));
    }

    /**
     * 写入当前的位置
     *
     * @param position
     */
    public static void putPosition(int position) {
        try {
            SPUtils.put(NOW_ITEM_POSITION, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前位置
     *
     * @return
     */
    public static int getPosition() {
        return (int) SPUtils.get(NOW_ITEM_POSITION, 0);
    }

    /**
     * 写入当前次数
     *
     * @param count
     */
    public static void putCount(int count) {
        try {
            SPUtils.put(NOW_ITEM_COUNT, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前次数
     *
     * @return
     */
    public static int getCount() {
        return (int) SPUtils.get(NOW_ITEM_COUNT, 0);
    }

    /**
     * 写入当前次数总计
     *
     * @param count
     */
    public static void putAllCount(int count) {
        try {
            SPUtils.put(NOW_ITEM_ALL_COUNT, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取当前次数总计
     *
     * @return
     */
    public static int getAllCount() {
        return (int) SPUtils.get(NOW_ITEM_ALL_COUNT, 0);
    }
}

/*
 * Stores one boolean per calendar day for the wish list, keyed by the prefix plus today's yyyyMMdd
 * date, so getTodayWish reads false on each new day until addTodayWish writes a value.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpWishList {

    private static final String WISH_LIST_TIME = "wish_list_time";

    public static void addTodayWish(boolean isOk){
        try {
            SPUtils.put(WISH_LIST_TIME + DateUtil.format("yyyyMMdd", new Date()), isOk);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean getTodayWish(){
        return (boolean) SPUtils.get(WISH_LIST_TIME + DateUtil.format("yyyyMMdd", new Date()), false);
    }

    private static final String WISH_LIST_MISSION = "wish_list_mission";

}

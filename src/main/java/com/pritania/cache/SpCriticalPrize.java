package com.pritania.cache;

import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

public class SpCriticalPrize {

    /**
     * The uid is read once, when the class first loads, so a later user change keeps using the
     * first uid's counters.
     */
    private static final String TIMES = "critical_prize_ad_time" + SpUser.getUserInfo().getUid();

    public static void addAdTimes(int type){
        try {
            SPUtils.put(TIMES + type, getAdTimes(type) + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getAdTimes(int type){
        return (int) SPUtils.get(TIMES + type, 0);
    }

}

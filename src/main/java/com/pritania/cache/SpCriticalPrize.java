package com.pritania.cache;

import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

public class SpCriticalPrize {

    /**
     * The uid is read on each access, so a later user change uses that user's own
     * counters.
     */
    private static final String TIMES = "critical_prize_ad_time";

    public static void addAdTimes(int type){
        try {
            SPUtils.put(TIMES + SpUser.getUserInfo().getUid() + type, getAdTimes(type) + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getAdTimes(int type){
        return (int) SPUtils.get(TIMES + SpUser.getUserInfo().getUid() + type, 0);
    }

}

/*
 * Offers the double option unconditionally outside app-store builds; otherwise only after at least
 * 10 reward-video shows.
 */
package com.pritania.core.challenge;

import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.utils.AppStoreHelper;

public class PkHelper {
    public static boolean showDouble() {
        if(AppStoreHelper.isAppStore()) {
            return SpAdShowTimes.getRewardVideoShowTime() >= 10;
        }
        return true;
    }
}

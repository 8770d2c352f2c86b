/*
 * Stores a true marker per caller key under the CACHED prefix; a key never saved reads as false.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

public class SpCached {

    private static final String CACHED = "CACHED";

    public static void saveCached(String key) {
        SPUtils.put(CACHED + key, true);
    }

    public static boolean isCached(String key) {
        return (boolean) SPUtils.get(CACHED + key, false);
    }

}

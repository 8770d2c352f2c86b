/*
 * Stores an integer under the "server_active" preference key; reads fall back to 0 when nothing
 * has been saved.
 */
package com.sw.basiclib.cache.active;

import com.sw.basiclib.utils.SPUtils;

public class SpActive {

    private static final String ACTIVE = "server_active";

    public static void saveActive(int active) {
        try {
            SPUtils.put(ACTIVE, active);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getActive() {
        int active = 0;
        try {
            active = (int) SPUtils.get(ACTIVE, 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return active;
    }

    /**
     * Adds to the stored value (stored 5, active 3 saves 8) but returns the 3 passed in, not the
     * new total.
     */
    public static int addActive(int active) {
        try {
            int old = (int) SPUtils.get(ACTIVE, 0);
            SPUtils.put(ACTIVE, old + active);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return active;
    }

}

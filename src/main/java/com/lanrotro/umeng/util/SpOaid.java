/*
 * Saves the OAID string in shared preferences under one fixed key and reads it back.
 */
package com.lanrotro.umeng.util;

import com.sw.basiclib.utils.SPUtils;

/**
 * oaid缓存
 */
public class SpOaid {

    private static final String OAID = "um_oaid";

    public static void saveOaid(String oaid) {
        SPUtils.put(OAID, oaid);
    }

    /**
     * Returns "" when nothing is stored.
     */
    public static String getOaid() {
        return (String) SPUtils.get(OAID, "");
    }

}

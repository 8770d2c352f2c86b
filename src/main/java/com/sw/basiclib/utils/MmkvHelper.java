package com.sw.basiclib.utils;

import com.tencent.mmkv.MMKV;

/**
 * MMKV instances. MMKV.initialize must have run (MyApplication.onCreate does it).
 */
public class MmkvHelper {

    /**
     * Separate store of the super-doubling flow; it is cleared as a whole.
     */
    private static final String SUPER_MMKV_ID = "super_mmkv";

    public static MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    public static MMKV getSuperMmkv() {
        return MMKV.mmkvWithID(SUPER_MMKV_ID);
    }

}

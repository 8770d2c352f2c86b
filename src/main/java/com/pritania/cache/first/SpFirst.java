/*
 * Persists one boolean consent flag through SPUtils; isKnow reads false until saveIKnow has stored
 * a value.
 */
package com.pritania.cache.first;

import com.sw.basiclib.utils.SPUtils;

/**
 * 是否已同意免责声明/隐私协议。未同意前不初始化任何 sdk。
 */
public class SpFirst {

    private static final String I_KNOW = "i_know";

    public static boolean isKnow() {
        return (boolean) SPUtils.get(I_KNOW, false);
    }

    public static void saveIKnow(boolean know) {
        SPUtils.put(I_KNOW, know);
    }
}

/*
 * Forwards to DeviceUtils.genUid, so util-package callers share one random-id generator.
 */
package com.pritania.util;

import com.pritania.super_doubling.DeviceUtils;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 8 位随机 id（游客名、跑马灯里的随机用户名），同 DeviceUtils.genUid
     */
    public static String genUid() {
        return DeviceUtils.genUid();
    }
}

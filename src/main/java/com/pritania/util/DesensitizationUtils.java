/*
 * Masks a nickname by keeping its first and last characters around five asterisks.
 */
package com.pritania.util;

import android.text.TextUtils;

/**
 * 昵称脱敏
 */
public class DesensitizationUtils {

    /**
     * 保留首尾各一个字，中间五个星号，例如 "abcd" 显示为 "a*****d"；空名字原样返回空串
     */
    public static String getShowName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A one-character name repeats that character, so "a" becomes "a*****a".
        return name.substring(0, 1) + "*****" + name.substring(name.length() - 1);
    }
}

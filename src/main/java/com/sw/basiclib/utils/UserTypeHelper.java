package com.sw.basiclib.utils;

import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 用户类型, reported with each ad's cpm: the account mark the server gave (SwUserRiskType name).
 */
public class UserTypeHelper {

    public static String getUserType() {
        return AdConfig.SW_USER_RISK_TYPE.name();
    }

}

package com.sw.basiclib.analysis.appstore;

import com.sw.basiclib.utils.MmkvHelper;

/**
 * 应用商店审核（SH）渠道缓存
 */
public class SpAppStoreSh {

    private static final String APP_STORE_SH_CHANNEL = "APP_STORE_SH_CHANNEL";

    /**
     * 获取审核渠道，未保存时为空字符串
     */
    public static String getAppStoreShChannel() {
        return MmkvHelper.getMmkv().decodeString(APP_STORE_SH_CHANNEL, "");
    }
}

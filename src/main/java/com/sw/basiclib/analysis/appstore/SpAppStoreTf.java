package com.sw.basiclib.analysis.appstore;

import com.sw.basiclib.utils.MmkvHelper;

/**
 * 应用商店投放（TF）来源渠道缓存
 */
public class SpAppStoreTf {

    private static final String APP_STORE_TF_CHANNEL = "APP_STORE_TF_CHANNEL";

    /**
     * 保存投放来源渠道，"" 清除
     */
    public static void saveAppStoreTfChannel(String origin) {
        MmkvHelper.getMmkv().encode(APP_STORE_TF_CHANNEL, origin);
    }

    /**
     * 获取投放来源渠道，未保存时为空字符串
     */
    public static String getAppStoreTfChannel() {
        return MmkvHelper.getMmkv().decodeString(APP_STORE_TF_CHANNEL, "");
    }
}

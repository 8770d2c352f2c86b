package com.sw.basiclib.utils;

import android.text.TextUtils;

/**
 * 应用商店包判断, from the packaged channel (ChannelHelper). The store channels are the ones
 * MarketUtil can open a store for ("qq" being 应用宝).
 */
public class AppStoreHelper {

    private static final String[] APP_STORE_CHANNELS = {"huawei", "oppo", "vivo", "xiaomi", "qq",
            "baidu", "qihu360", "anzi", "liqu", "sougou", "meizu"};

    /**
     * Same answer as isAppStore(), for Kotlin callers reading it as a property. Set when this
     * class loads, so ChannelHelper must be able to read the channel by then.
     */
    public static boolean isAppStore = isAppStore();

    /**
     * 是否应用商店包
     */
    public static boolean isAppStore() {
        String channel = ChannelHelper.getChannel();
        for (String storeChannel : APP_STORE_CHANNELS) {
            if (TextUtils.equals(storeChannel, channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Store builds, oppo and the other stores alike: videos are started only after the user
     * confirms a prompt.
     */
    public static boolean isOppo() {
        return isAppStore();
    }

    /**
     * 仅oppo渠道
     */
    public static boolean isOnlyOppo() {
        return TextUtils.equals("oppo", ChannelHelper.getChannel());
    }

}

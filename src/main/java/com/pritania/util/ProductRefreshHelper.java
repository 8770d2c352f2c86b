/*
 * Sets a global HTTP flag and broadcasts a WelfareStatusEvent on the shared event bus.
 */
package com.pritania.util;

import com.pritania.event.WelfareStatusEvent;
import com.pritania.http.HttpConfig;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * 账号变化（登录、绑定）后刷新商品：下一次福利列表按 openWelfareCache 决定是否走缓存接口，
 * 已显示的列表按新的金币重算兑换状态
 */
public class ProductRefreshHelper {

    public static void refresh(boolean openWelfareCache) {
        // The flag is set first, so any subscriber that reads it while handling the event sees the
        // new value.
        HttpConfig.OPEN_WELFARE_CACHE = openWelfareCache;
        EventBusHelper.post(new WelfareStatusEvent());
    }
}

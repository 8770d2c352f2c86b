/*
 * Keeps the login token in preferences under one key and, on each save, also passes it to two
 * reporting helpers and the ad adapter; clear removes only the stored entry.
 */
package com.pritania.cache.token;

import com.sw.AdnAdapter;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.report_sh.ReportShRewardHelper;
import com.sw.basiclib.utils.SPUtils;

/**
 * 描述:token 管理
 */
public class SpToken {

    private static final String TOKEN = "token";

    /**
     * 保存登录 token
     *
     * @param token token
     */
    public static void saveToken(String token) {
        SPUtils.put(TOKEN, token);
        ReportShRewardHelper.updateToken(token);
        AppStoreTfHelper.updateToken(token);
        // Reads the token back from preferences, so this call has to stay after the put above.
        AdnAdapter.getInstance().setToken(getToken());

    }

    /**
     * 获取登录 token
     *
     * @return 未保存时为空字符串
     */
    public static String getToken() {
        return (String) SPUtils.get(TOKEN, "");
    }


    /**
     * 退出登录清除一些缓存
     */
    public static void clear() {
        SPUtils.remove(TOKEN);
    }

}

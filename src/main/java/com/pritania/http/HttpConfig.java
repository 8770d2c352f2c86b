/*
 * Builds one OkHttpClient with 15-second connect, read and write timeouts and hands it to
 * OkHttpUtils, so requests sent through that library after initHttp runs use this client.
 */
package com.pritania.http;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求初始化。MyHttpUtil 的请求都走 OkHttpUtils，这里给它配好 OkHttpClient。
 */
public class HttpConfig {

    /**
     * 福利列表是否走缓存接口。第一次成功拿到列表前为 false，WelfareViewModel 会再请求一次非缓存接口。
     */
    public static boolean OPEN_WELFARE_CACHE = false;

    private static final long TIMEOUT_SECONDS = 15;

    public void initHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}

/*
 * Hands out Retrofit service proxies over one lazily built OkHttpClient with a 10 MB disk cache in
 * the "retrofit" folder of the app cache directory. When the base URL changes only the Retrofit
 * object is rebuilt; the client and its cache are kept. getClient is reached only from the
 * synchronized getService, so both lazy fields are set under the same lock.
 */
package com.pritania.http;

import com.pritania.MyApplication;
import com.sw.basiclib.http.BaseHttpConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务。基地址取 BaseHttpConfig.BASE_URL，开屏页在请求失败时会改写它，所以每次取服务时都比较一次，
 * 变了就重新创建 Retrofit。token 由各接口用 @Header("token") 传。
 */
public class RetrofitUtils {

    private static final long TIMEOUT_SECONDS = 15;
    /**
     * 福利分类等接口带 Cache-Control，用 10M 的磁盘缓存
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    public static synchronized <T> T getService(Class<T> service) {
        String baseUrl = BaseHttpConfig.BASE_URL;
        if (retrofit == null || !baseUrl.equals(retrofit.baseUrl().toString())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new proxy on every call; a proxy kept by a caller stays bound to the Retrofit, and so
        // to the base URL, it was created from.
        return retrofit.create(service);
    }

    private static OkHttpClient getClient() {
        if (okHttpClient == null) {
            File cacheDir = new File(MyApplication.getAppContext().getCacheDir(), "retrofit");
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .cache(new Cache(cacheDir, CACHE_SIZE))
                    .build();
        }
        return okHttpClient;
    }
}

// Stand-in for okhttputils' OkHttpUtils: request builders over one shared OkHttp 3 client.
// Calls run on OkHttp's threads; results and errors are delivered on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient sClient;

    /** Sets the client every request goes through (HttpConfig: timeouts). */
    public static synchronized void initClient(OkHttpClient okHttpClient) {
        sClient = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}

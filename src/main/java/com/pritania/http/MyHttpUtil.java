/*
 * Builds OkHttpUtils request calls for the app's backend, either as JSON POST bodies serialized
 * with Gson or as GET requests with query parameters. Paths that do not start with "http" are
 * prefixed with BaseHttpConfig.MINI_APP_URL, except in postPromisus, which uses the url as given.
 * The WithToken variants add a "token" header read from SpToken. Each method only builds a
 * RequestCall, and the caller must execute it.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.http.BaseHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class MyHttpUtil {


    /**
     * The map values are Objects, so numbers, lists or nested maps go into the JSON as their own
     * types, e.g. {"id":3,"tags":["a"]}, instead of as strings.
     */
    public static RequestCall postObject(String url, Map<String, Object> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }


    /**
     * No base prefix is added here, so url must already be a full address.
     */
    public static RequestCall postPromisus(String url, Map<String, String> params) {
        return OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    public static RequestCall post(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * The token is read from SpToken when the call is built, so a call built before login carries
     * whatever value was stored at that moment.
     */
    public static RequestCall postWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    public static RequestCall postObjectWithToken(String url, Map<String, Object> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    public static RequestCall get(String url) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .get()
                .url(url)
                .build();
    }

    /**
     * The GET builder appends params to the url as query parameters.
     */
    public static RequestCall get(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build();
    }

    public static RequestCall getWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils
                .get()
                .url(url)
                .addHeader("token", SpToken.getToken())
                .params(params)
                .build();
    }
}

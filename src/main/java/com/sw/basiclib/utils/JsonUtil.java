/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.sw.basiclib.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * Gson is thread-safe, so one static instance serves every call.
     */
    private static final Gson mGson = new Gson();

    public static String obj2Json(Object obj) {
        return mGson.toJson(obj);
    }

    /**
     * Same as obj2Json.
     */
    public static String toJson(Object obj) {
        return obj2Json(obj);
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        return mGson.fromJson(json, cls);
    }

}

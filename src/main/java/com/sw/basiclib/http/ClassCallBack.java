package com.sw.basiclib.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body with Gson into the type argument the subclass gives, e.g.
 * {@code new ClassCallBack<Result<LoginBean>>() {...}}. A body that is not valid JSON for that
 * type ends in onError.
 */
public abstract class ClassCallBack<T> extends Callback<T> {

    private static final Gson mGson = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return mGson.fromJson(body, type);
    }

}

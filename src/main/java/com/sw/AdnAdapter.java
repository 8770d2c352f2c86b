/*
 * A process-wide singleton that posts error reports as JSON to the mini-app server's uploadError
 * endpoint, with the token set earlier sent in a header.
 */
package com.sw;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 广告平台异常上报. Holds the user token it is given and reports network errors with it.
 */
public class AdnAdapter {

    private static final String URL_UPLOAD_ERROR = BaseHttpConfig.MINI_APP_URL + "app/uploadError";

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private volatile static AdnAdapter _instance = null;

    /**
     * Stays empty until setToken is called; uploadError sends whatever it holds at that moment.
     */
    private String mToken = "";

    private AdnAdapter() {
    }

    public static AdnAdapter getInstance() {
        if (_instance == null) {
            synchronized (AdnAdapter.class) {
                if (_instance == null) {
                    _instance = new AdnAdapter();
                }
            }
        }
        return _instance;
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * @param type 异常类型，3 = 激励视频奖励校验失败（10111）
     * Sent once; a failure is only logged.
     */
    public void uploadError(int type) {
        Map<String, Object> params = new HashMap<>();
        // Gives a body of the form {"type":3} for type 3.
        params.put("type", type);
        // Posted asynchronously through OkHttpUtils; the caller does not wait for the result.
        OkHttpUtils.postString().url(URL_UPLOAD_ERROR)
                .content(new Gson().toJson(params))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("adn==uploadError==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // A reply is logged at error level too, whatever its content.
                        KLog.e("adn==uploadError==" + response);
                    }
                });
    }
}

/*
 * Fetches a JSON config with a GET request and keeps its click_white_pkg entries in a shared
 * static list. getWhitePkg hands out that list itself, not a copy. The list is empty until
 * requestWhitePkg has run and a response has been parsed.
 */
package com.sw.basiclib.click_white_pkg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanrotro.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClickWhitePkgHelper {

    private static String URL = "https://config.example/config/common.json";

    /**
     * This instance is public and returned directly, so every caller reads and can change the same
     * list.
     */
    public static List<String> list = new ArrayList<>();

    public static List<String> getWhitePkg() {
        return list;
    }

    public static void requestWhitePkg() {
        OkHttpUtils.get().url(URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        ClickWhitePkgBean bean;
                        try {
                            bean = new Gson().fromJson(response, ClickWhitePkgBean.class);
                        } catch (JsonParseException e) {
                            // Returning before clear means unparsable text keeps the earlier list.
                            return;
                        }
                        // The list is cleared only after a successful parse, so a null bean or a
                        // missing key leaves it empty.
                        list.clear();
                        if (bean != null && bean.getClickWhitePkg() != null) {
                            list.addAll(bean.getClickWhitePkg());
                        }
                        KLog.e("dev==fuck==" + list.toString());
                    }
                });
    }

}

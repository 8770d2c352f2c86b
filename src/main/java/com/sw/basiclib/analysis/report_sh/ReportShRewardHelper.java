/*
 * Sends a JSON POST to the log endpoint with the stored token in a "token" header, and sends it
 * again if the call fails or returns result code -1. updateToken must run before addRewardCpmInfo,
 * because with an empty token nothing is sent.
 */
package com.sw.basiclib.analysis.report_sh;

import android.text.TextUtils;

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

public class ReportShRewardHelper {

    private static String URL = BaseHttpConfig.MINI_APP_URL + "app/addLog";

    private static String mToken = "";

    /**
     * @Description 上报用户的一些行为信息
     */
    public static void addRewardCpmInfo() {
        // With no token the report is dropped, not queued for later.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        // Starting at 1 allows at most two requests: retry 1 sends, a failure calls report(0)
        // which sends again, and a further failure calls report(-1), which returns at once.
        report(1);
    }

    public static void updateToken(String token) {
        mToken = token;
    }

    private static void report(final int retry) {
        if (retry < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The body is an empty map serialized as "{}"; each resend reads mToken again.
        OkHttpUtils.postString().url(URL)
                .content(new Gson().toJson(params))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("dev==fuck==" + e.getMessage());
                        report(retry - 1);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        KLog.e("dev==fuck==" + response);
                        // A null response or any code other than -1 ends the chain.
                        if (response != null && response.getResultCode() == -1) {
                            report(retry - 1);
                        }
                    }
                });
    }

}

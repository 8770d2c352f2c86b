/*
 * Sends a request to light or unlight one product and hands the reply body to the caller on
 * success. A single lazily created instance is shared through getInstance, and it keeps no state
 * between calls.
 */
package com.pritania.core.welfare;

import android.content.Context;

import com.lanrotro.toast.ToastUtil;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 点亮（收藏）皮肤：点亮的皮肤刷新后置顶
 */
public class CollectCenterModel {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static CollectCenterModel _instance;

    public static CollectCenterModel getInstance() {
        if (_instance == null) {
            synchronized (CollectCenterModel.class) {
                if (_instance == null) {
                    _instance = new CollectCenterModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Lights the product when collect is false and takes the light back otherwise. The callback
     * runs on success only; the caller flips its own state.
     */
    public void toggleCollect(Context context, int pid, boolean collect, final Callable callable) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        String url = collect ? "app/cancelCollect" : "app/addCollect";
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only toasts. The callable is not called, so the caller's state
                // stays as it was.
                ToastUtil.show("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Result result, int id) {
                // A null result shows nothing and calls nothing; a code other than 1 shows the
                // server's message.
                if (result != null && result.getResultCode() == 1) {
                    callable.call(result.getResultBody());
                } else if (result != null) {
                    ToastUtil.show(result.getResultMsg());
                }
            }
        });
    }
}

/*
 * Changes the user's activity balance on the server through one request, app/addActive, sent with
 * MyHttpUtil.postWithToken; getInstance lazily creates the one shared instance. On success the
 * returned total is written to SpActive and MyApplication.updateActive runs before the caller's
 * callback. On any failure only a toast is shown and the callback is never called.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.entity.ActiveBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 活跃度：增加或消耗。The server keeps the balance; the new total is stored in SpActive and the
 * activity views are refreshed before the callback runs.
 */
public class ActiveModel {

    /**
     * 每日任务
     */
    public static final String TYPE_ACTIVE_DAILY_MISSION = "1";
    /**
     * 退出挽留
     */
    public static final String TYPE_ACTIVE_DETAINMENT = "2";
    /**
     * 兑换码
     */
    public static final String TYPE_ACTIVE_EXCHANGE_CODE = "3";
    /**
     * 看视频（我的页面、小车）
     */
    public static final String TYPE_ACTIVE_MINE_VIDEO = "4";
    /**
     * 一笔画通关
     */
    public static final String TYPE_ACTIVE_ONE_LINE = "5";
    /**
     * 金币兑换活跃度
     */
    public static final String TYPE_ACTIVE_SCORE_EXCHANGE = "6";
    /**
     * 活跃度兑换金币（消耗）
     */
    public static final String TYPE_SCORE_ACTIVE_EXCHANGE = "7";
    /**
     * 福利页看视频，每次1点
     */
    public static final String TYPE_SCORE_WELFARE_VIDEO = "8";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ActiveModel _instance;

    public static ActiveModel getInstance() {
        if (_instance == null) {
            synchronized (ActiveModel.class) {
                if (_instance == null) {
                    _instance = new ActiveModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 增加（isAdd true）或消耗（isAdd false）活跃度，需要登录。A logged-out user gets a toast and
     * the callback is not called.
     */
    public void addActiveCheckLogin(Context context, String type, int count, boolean isAdd, Callable<ActiveBean> callback) {
        // Logged-out users are stopped before any request is made.
        if (!SpUser.checkLogin()) {
            ToastUtil.show("请先登录");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("count", String.valueOf(count));
        // The direction is sent as "1" for adding and "0" for spending; count is sent as its
        // decimal string.
        map.put("isAdd", isAdd ? "1" : "0");
        MyHttpUtil.postWithToken("app/addActive", map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                // Network failure: toast only, the callback is not called.
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<ActiveBean> result, int requestId) {
                // Success needs code 1 and a body, since the body's total is read next.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    // Stored before updateActive and the callback, so both read the new total.
                    SpActive.saveActive(result.getResultBody().getAllActive());
                    MyApplication.updateActive();
                    callback.call(result.getResultBody());
                } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtil.show(result.getResultMsg());
                } else {
                    // With no server message, the fallback depends on direction: adding reports a
                    // retry-later failure, spending reports that the balance is too low.
                    ToastUtil.show(isAdd ? "获取失败，请稍后再试" : "活跃度不足");
                }
            }
        });
    }
}

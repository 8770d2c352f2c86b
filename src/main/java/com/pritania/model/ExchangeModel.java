/*
 * Sends the exchange-related requests through MyHttpUtil.postWithToken and reports each result to
 * a callback; getInstance lazily creates the one shared instance. A result counts as success only
 * when its code is 1. Requests that show a LoadingDialog create a new one per call and cancel it
 * in both the error and the response path before the callback runs. The two red-point checks share
 * hasRedPoint, and the three exchange calls share exchange, which also writes the returned coin
 * total to SpScore.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.MyApplication;
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.ProductTypeBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 兑换：商品类型、兑换提交、兑换记录、订单和红点
 */
public class ExchangeModel {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ExchangeModel _instance;

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked one stops two threads from each creating one.
     */
    public static ExchangeModel getInstance() {
        if (_instance == null) {
            synchronized (ExchangeModel.class) {
                if (_instance == null) {
                    _instance = new ExchangeModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 根据商品ID获取商品类型（2 实体）
     */
    public void getProductTypeByPid(Context context, int pid, final CommonCallBack<ProductTypeBean> callBack) {
        // The product id travels as a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getProductTypeByPid", map).execute(new ClassCallBack<Result<ProductTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<ProductTypeBean> result, int requestId) {
                loadingDialog.cancel();
                // Unlike the list calls below, a code-1 answer with no body is treated as an error
                // here.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 通天塔是否有待处理的记录（红点）。onCall when there is one, onError otherwise.
     */
    public void hasTowerCount(Context context, final NormalCallBack normalCallBack) {
        hasRedPoint("user_exchange/hasTowerCount", normalCallBack);
    }

    /**
     * 意见反馈是否有新回复（红点）。onCall when there is one, onError otherwise.
     */
    public void hasReplyInfo(Context context, final NormalCallBack normalCallBack) {
        hasRedPoint("app/hasReplyInfo", normalCallBack);
    }

    /**
     * Both red-point requests send an empty parameter map.
     */
    private void hasRedPoint(String url, final NormalCallBack normalCallBack) {
        HashMap<String, String> map = new HashMap<>();
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result<Boolean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                normalCallBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<Boolean> result, int requestId) {
                // A null body and a false body are treated alike, as no red point.
                if (result != null && result.getResultCode() == 1 && Boolean.TRUE.equals(result.getResultBody())) {
                    normalCallBack.onCall();
                } else {
                    // The empty message sets this outcome apart from a network failure, which
                    // carries a text.
                    normalCallBack.onError("");
                }
            }
        });
    }

    /**
     * 我的兑换记录
     *
     * @param showLoading 是否显示加载框
     */
    public void getExchangeList(Context context, boolean showLoading, final CommonCallBack<MyExchangeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Created even when showLoading is false; cancel is called in both paths whether or not it
        // was shown.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (showLoading) {
            loadingDialog.show();
        }
        MyHttpUtil.postWithToken("user_exchange/getExchangeList", map).execute(new ClassCallBack<Result<MyExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                // No message is passed, so callers of the list calls cannot tell a network failure
                // from a server refusal.
                callBack.onError();
            }

            @Override
            public void onResponse(Result<MyExchangeBean> result, int requestId) {
                loadingDialog.cancel();
                // A code-1 answer is passed on even with a null body, so the callback must accept
                // null.
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 我的发货订单
     *
     * @param showLoading 是否显示加载框
     */
    public void getOrderList(Context context, boolean showLoading, final CommonCallBack<NewExchangeOrderList> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // Shown only when asked for, as in getExchangeList.
        if (showLoading) {
            loadingDialog.show();
        }
        MyHttpUtil.postWithToken("user_exchange/getOrderList", map).execute(new ClassCallBack<Result<NewExchangeOrderList>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<NewExchangeOrderList> result, int requestId) {
                loadingDialog.cancel();
                // Same rule as getExchangeList: a null body with code 1 still reaches onCallBack.
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 兑换皮肤（游戏账号信息）
     */
    public void exchangeSkin(Context context, HashMap<String, String> map, final NormalCallBack normalCallBack) {
        // The map is posted as is; its fields are up to the caller.
        exchange(context, "user_exchange/exchangeSkin", map, normalCallBack);
    }

    /**
     * 兑换实体商品（收货地址）
     */
    public void exchangeEntity(Context context, HashMap<String, String> map, final NormalCallBack normalCallBack) {
        exchange(context, "user_exchange/exchangeEntity", map, normalCallBack);
    }

    /**
     * 领取点券（小车终点奖励）
     */
    public void exchangeMoney(Context context, HashMap<String, String> map, final NormalCallBack normalCallBack) {
        exchange(context, "user_exchange/exchangeMoney", map, normalCallBack);
    }

    /**
     * The answer carries the coin total after the exchange, which is stored before onCall.
     */
    private void exchange(Context context, String url, HashMap<String, String> map, final NormalCallBack normalCallBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                // Network failure gets a fixed message; onCall is not called.
                normalCallBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<ScoreBean> result, int requestId) {
                loadingDialog.cancel();
                // Code 1 is success even without a body: the stored score is then left unchanged,
                // but onCall still runs.
                if (result != null && result.getResultCode() == 1) {
                    if (result.getResultBody() != null) {
                        // Saved and pushed out through updateScore before onCall, so the caller
                        // sees the new total.
                        SpScore.saveScore(result.getResultBody().getAllScore());
                        MyApplication.updateScore();
                    }
                    normalCallBack.onCall();
                } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                    normalCallBack.onError(result.getResultMsg());
                } else {
                    // Reached for a null result, or a non-1 code with no message.
                    normalCallBack.onError("兑换失败，请稍后再试");
                }
            }
        });
    }
}

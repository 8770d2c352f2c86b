/*
 * Wraps the welfare endpoints: reading and claiming the newcomer bonus, loading an entity
 * exchange's receiving order, and updating its queue status. Each call posts a form map through
 * MyHttpUtil.postWithToken and counts a reply as success only when it is non-null with result code
 * 1. Three of the four calls show a LoadingDialog before the request and cancel it before any
 * callback runs. The newcomer status read can be answered from a bean held in AdConfig, which it
 * clears after one use.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.log.KLog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.OrderConfirmBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.NewUserBean;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Process-wide singleton reached through getInstance; it holds no state of its own.
 */
public class WelfareModel {

    private volatile static WelfareModel _instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static WelfareModel getInstance() {
        if (_instance == null) {
            synchronized (WelfareModel.class) {
                if (_instance == null) {
                    _instance = new WelfareModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取新人优惠福利状态
     */
    public void getNewcomerWelfareStatus(Context context, final CommonCallBack<NewUserBean> callBack) {
        // A bean already held in AdConfig answers the call without a request; clearing it
        // afterwards means the next call goes to the network.
        if (AdConfig.NEW_USER_BEAN != null) {
            if (callBack != null) {
                callBack.onCallBack(AdConfig.NEW_USER_BEAN);
            }
            AdConfig.NEW_USER_BEAN = null;
            KLog.e("log===88");
        } else {
            KLog.e("log===888==");
            HashMap<String, String> map = new HashMap<>();
            // The request sends an empty parameter map, relying on the token added by
            // postWithToken.
            MyHttpUtil.postWithToken("app/getNewcomerWelfareStatus", map).execute(new ClassCallBack<Result<NewUserBean>>() {
                @Override
                public void onError(Call call, Exception e, int requestId) {
                    callBack.onError();
                }

                @Override
                public void onResponse(Result<NewUserBean> result, int requestId) {
                    // A null result or any code other than 1 is reported through onError, without
                    // passing the server's message.
                    if (result != null && result.getResultCode() == 1) {
                        callBack.onCallBack(result.getResultBody());
                        KLog.e("log===8");
                    } else {
                        callBack.onError();
                    }
                }
            });
        }
    }

    /**
     * 领取新人福利
     */
    public void getNewcomerWelfare(Context context, final CommonCallBack<NewUserBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The dialog is shown before the request so the user cannot act until either callback
        // cancels it.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getNewcomerWelfare", map).execute(new ClassCallBack<Result<NewUserBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<NewUserBean> result, int requestId) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }


    /**
     * 福利-领取订单(实体兑换)
     *
     * @param id 订单ID
     */
    public void getOrderInfo(Context context, String id, final CommonCallBack<OrderConfirmBean> callBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The order id is sent under the "id" key.
        map.put("id", id);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getReceivingOrder", map).execute(new ClassCallBack<Result<OrderConfirmBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<OrderConfirmBean> result, int requestId) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 福利-更新排队状态（兑换实体）
     *
     * @param id 订单ID
     */
    public void updateQueueStatus(Context context, String id, final NormalCallBack normalCallBack) {
        // Reports through NormalCallBack, which carries an error message: a network error gives a
        // fixed text, a failed reply gives the server's message when it has one, otherwise a
        // generic retry text.
        HashMap<String, String> map = new HashMap<String, String>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("id", id);
        MyHttpUtil.postWithToken("user_exchange/updateQueueStatus", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                normalCallBack.onError("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<String> result, int requestId) {
                loadingDialog.cancel();
                // Success carries no data back, only onCall.
                if (result != null && result.getResultCode() == 1) {
                    if (normalCallBack != null) {
                        normalCallBack.onCall();
                    }
                } else {
                    if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                        if (normalCallBack != null) {
                            normalCallBack.onError(result.getResultMsg());
                        }
                    } else {
                        if (normalCallBack != null) {
                            normalCallBack.onError("获取失败，请稍后再试");
                        }
                    }
                }
            }
        });
    }

}

/*
 * Sends coin changes to the server and reacts to the answer. addScore and consumeScore share
 * ScoreCallBack, which writes the returned total to SpScore, calls MyApplication.updateScore and
 * then the listener. exchangeScore and addHitRecord use their own callbacks. On failure the coin
 * calls show a toast and skip the listener, while addHitRecord only calls onError. consumeScore
 * and exchangeScore show a LoadingDialog for the length of the request.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 金币：增加、消耗、兑换码兑换、命中记录。The server keeps the ledger; every change that comes
 * back stores the new total in SpScore and refreshes the score views.
 */
public class ScoreModel {

    /**
     * 看视频得金币的活动ID
     */
    public static final String ID_ADD_SCORE_4 = "4";

    /**
     * 金币来源：看视频
     */
    public static final String TYPE_SCORE_1 = "1";
    /**
     * 金币来源：绑定手机
     */
    public static final String TYPE_SCORE_BIND_PHONE = "3";
    /**
     * 金币来源：活跃度兑换金币
     */
    public static final String TYPE_SCORE_ACTIVE_EXCHANGE = "5";
    /**
     * 金币来源：商品活动视频（带活动ID）
     */
    public static final String TYPE_SCORE_9 = "9";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ScoreModel _instance;

    /**
     * Double-checked locking. The second null check inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static ScoreModel getInstance() {
        if (_instance == null) {
            synchronized (ScoreModel.class) {
                if (_instance == null) {
                    _instance = new ScoreModel();
                }
            }
        }
        return _instance;
    }

    /**
     * The constructor is public, so callers can also make their own instances. The class has no
     * instance fields, so such instances behave the same as the shared one.
     */
    public ScoreModel() {
    }

    /**
     * Called only after a successful answer, with the server's ScoreBean.
     */
    public interface AddScoreListener {
        void onCall(ScoreBean scoreBean);
    }

    /**
     * 增加金币
     */
    public void addScore(Context context, String integralActivityId, String score, String type, AddScoreListener listener) {
        // Defaults isWall to false, which goes to the server as "0".
        addScore(context, integralActivityId, score, type, false, listener);
    }

    /**
     * 增加金币
     *
     * @param isWall 是否来自商品墙
     */
    public void addScore(Context context, String integralActivityId, String score, String type, boolean isWall, AddScoreListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("integralActivityId", integralActivityId);
        map.put("score", score);
        map.put("type", type);
        // The boolean is sent as text: true becomes "1" and false becomes "0".
        map.put("isWall", isWall ? "1" : "0");
        // Passes no dialog (null), so ScoreCallBack skips the cancel step and the request runs
        // without a loading indicator.
        MyHttpUtil.postWithToken("app/addScore", map).execute(new ScoreCallBack(null, listener));
    }

    /**
     * 消耗金币
     */
    public void consumeScore(Context context, String type, String amount, AddScoreListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("amount", amount);
        // Shown before the request starts. ScoreCallBack cancels it on both the error and the
        // response path, so it never outlives the request.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/consumeScore", map).execute(new ScoreCallBack(loadingDialog, listener));
    }

    /**
     * 兑换码兑换。The result type says what the code gave: 1 coins (allScore is the new total),
     * 2 activity (allScore is the amount), 3 products.
     */
    public void exchangeScore(Context context, String code, AddScoreListener listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/exchangeScore", map).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                loadingDialog.cancel();
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<ScoreBean> result, int requestId) {
                loadingDialog.cancel();
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    // Only type 1 carries a new coin total to store. For the other types allScore
                    // is not the balance, so SpScore is left alone, yet the listener still gets
                    // the body.
                    if (result.getResultBody().getType() == 1) {
                        SpScore.saveScore(result.getResultBody().getAllScore());
                    }
                    listener.onCall(result.getResultBody());
                } else {
                    // When the server gives no message, the fixed "exchange failed, check the
                    // code" text is shown.
                    showError(result, "兑换失败，请检查兑换码");
                }
            }
        });
    }

    /**
     * 记录命中（每30次暴击中的第10次）
     */
    public void addHitRecord(Context context, String integralActivityId, CommonCallBack<GetHitBean> callBack) {
        // Unlike the coin calls, this shows no toast: every failure only reaches callBack.onError.
        HashMap<String, String> map = new HashMap<>();
        map.put("integralActivityId", integralActivityId);
        MyHttpUtil.postWithToken("app/addHitRecord", map).execute(new ClassCallBack<Result<GetHitBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<GetHitBean> result, int requestId) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * Example: a null result or an empty resultMsg shows defaultMsg, while a non-empty server
     * message replaces it.
     */
    private static void showError(Result<?> result, String defaultMsg) {
        // A non-empty server message is shown as is; otherwise the fixed text.
        if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
            ToastUtil.show(result.getResultMsg());
        } else {
            ToastUtil.show(defaultMsg);
        }
    }

    /**
     * Stores the new total and refreshes the score views before the listener runs.
     */
    private static class ScoreCallBack extends ClassCallBack<Result<ScoreBean>> {

        /**
         * Null for addScore, which shows no dialog. The callbacks below check for null before
         * cancelling.
         */
        private final LoadingDialog loadingDialog;
        private final AddScoreListener listener;

        ScoreCallBack(LoadingDialog loadingDialog, AddScoreListener listener) {
            this.loadingDialog = loadingDialog;
            this.listener = listener;
        }

        @Override
        public void onError(Call call, Exception e, int requestId) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            // On a transport error the listener is not called, so callers hear only of success.
            ToastUtil.show("阿偶~，网络丢失了");
        }

        @Override
        public void onResponse(Result<ScoreBean> result, int requestId) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                // Order matters here: the total is stored and the views refreshed before onCall. A
                // listener that reads SpScore therefore sees the new value, for example 1500 if
                // allScore is 1500.
                SpScore.saveScore(result.getResultBody().getAllScore());
                MyApplication.updateScore();
                if (listener != null) {
                    listener.onCall(result.getResultBody());
                }
            } else {
                showError(result, "获取失败，请稍后再试");
            }
        }
    }
}

/*
 * Wraps the server endpoints for the high-price prize and the tower through one shared singleton.
 * Each public method puts its arguments as strings into a form map, posts it with
 * MyHttpUtil.postWithToken and reads the answer as a Result of the expected type. Every method
 * treats only resultCode 1 with a non-null body as success and passes that body to
 * CommonCallBack.onCallBack. Anything else ends in onError. The tower info, rush card and draw
 * calls also show a toast with the server's message before reporting the failure.
 */
package com.pritania.model;

import android.content.Context;

import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.TowerInfoBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 高价奖品与通天塔
 */
public class RankingModel {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RankingModel _instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two threads that both saw null from each building their own instance.
     */
    public static RankingModel getInstance() {
        if (_instance == null) {
            synchronized (RankingModel.class) {
                if (_instance == null) {
                    _instance = new RankingModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取高价奖品（每30次暴击）
     */
    public void getHighPriceProduct(String integralActivityId, CommonCallBack<Product> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("integralActivityId", integralActivityId);
        // The ClassCallBack gets either a transport failure in onError or a parsed Result in
        // onResponse, never both for one request.
        MyHttpUtil.postWithToken("app/getHighPriceProduct", map).execute(new ClassCallBack<Result<Product>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A network failure and a rejected result both reach the caller as the same
                // onError, with no reason attached.
                callBack.onError();
            }

            @Override
            public void onResponse(Result<Product> result, int requestId) {
                // Success is resultCode 1 with a body; anything else goes to onError.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 获取通天塔的奖品
     *
     * @param id  兑换记录ID
     * @param pid 商品ID
     */
    public void getTowerPrize(Context context, int id, int pid, CommonCallBack<Product> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Ints go into the form as decimal text, so an id of 12 is sent as "12".
        map.put("id", String.valueOf(id));
        map.put("pid", String.valueOf(pid));
        MyHttpUtil.postWithToken("app/getTowerPrize", map).execute(new ClassCallBack<Result<Product>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<Product> result, int requestId) {
                // Success is resultCode 1 with a body; anything else goes to onError.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 获取通天塔可抽奖次数
     */
    public void getDrawCount(Context context, int id, CommonCallBack<DrawCountBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("app/getDrawCount", map).execute(new ClassCallBack<Result<DrawCountBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<DrawCountBean> result, int requestId) {
                // Success is resultCode 1 with a body; anything else goes to onError.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 通天塔进度：已垒层数、排名、好友助力数和今日剩余冲榜卡
     */
    public void getTowerInfo(Context context, int id, CommonCallBack<TowerInfoBean> callBack) {
        // getTowerInfo and useRushCard differ only in the endpoint they pass. Both hand back the
        // tower state as a TowerInfoBean.
        postTower("app/getTowerInfo", id, callBack);
    }

    /**
     * 使用冲榜卡，通天塔立即升高一层；失败时提示服务器的原因
     */
    public void useRushCard(Context context, int id, CommonCallBack<TowerInfoBean> callBack) {
        postTower("app/useRushCard", id, callBack);
    }

    /**
     * Shared request path for the two tower endpoints that answer with a TowerInfoBean. On failure
     * it adds a toast, which the other single-result methods don't.
     */
    private void postTower(String url, int id, CommonCallBack<TowerInfoBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(url, map).execute(new ClassCallBack<Result<TowerInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                // A transport error gets no toast here, only onError. The message below is shown
                // only after the server has answered.
                callBack.onError();
            }

            @Override
            public void onResponse(Result<TowerInfoBean> result, int requestId) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    // A null result shows the fixed network text. A non-null result with a code
                    // other than 1 or no body shows the server's resultMsg. The toast comes before
                    // onError, so the caller's handler runs after the user has been told.
                    ToastUtil.show(result == null ? "网络开小差了，请稍后重试" : result.getResultMsg());
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 用好友助力得到的次数抽一次奖
     */
    public void towerDraw(Context context, int id, CommonCallBack<List<DrawResultItemBean>> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        // The body is a list, so an empty list from the server is still non-null and reaches
        // onCallBack as a success.
        MyHttpUtil.postWithToken("app/towerDraw", map).execute(new ClassCallBack<Result<List<DrawResultItemBean>>>() {
            @Override
            public void onError(Call call, Exception e, int requestId) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<List<DrawResultItemBean>> result, int requestId) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    ToastUtil.show(result == null ? "网络开小差了，请稍后重试" : result.getResultMsg());
                    callBack.onError();
                }
            }
        });
    }
}

package com.pritania.model;

import android.content.Context;

import com.pritania.entity.DrawCountBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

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
        MyHttpUtil.postWithToken("app/getHighPriceProduct", map).execute(new ClassCallBack<Result<Product>>() {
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
     * 获取通天塔的奖品
     *
     * @param id  兑换记录ID
     * @param pid 商品ID
     */
    public void getTowerPrize(Context context, int id, int pid, CommonCallBack<Product> callBack) {
        HashMap<String, String> map = new HashMap<>();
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
}

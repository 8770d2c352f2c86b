/*
 * Fetches two pieces of start-up configuration and writes them only into local caches. Neither
 * method returns anything or exposes LiveData, so other code reads the caches afterwards. Both
 * send an empty form with the token and accept a reply only when resultCode is 1 and a body is
 * present. Errors are ignored.
 */
package com.pritania.core.main;

import androidx.lifecycle.ViewModel;

import com.pritania.cache.config.SpConfig;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.http.MyHttpUtil;
import com.pritania.super_doubling.SpDoubling;
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup;
import com.sw.basiclib.entity.WaterfallFlowGroupBean;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Start-up configuration loaded from the splash screen. Results only go to the local caches;
 * failures keep what is cached.
 */
public class MainViewModel extends ViewModel {

    /**
     * 通用配置：兑换所需活跃度、实时PK入口开关、超级任务可跳过的尝试次数
     */
    public void getCommonConfig() {
        MyHttpUtil.postWithToken("app/getCommonConfig", new HashMap<>()).execute(new ClassCallBack<Result<CommonConfigBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<CommonConfigBean> result, int id) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    CommonConfigBean config = result.getResultBody();
                    // Each value goes to its own cache: needed activity to SpConfig, the PK switch
                    // to SpChallenge, the try count to SpDoubling.
                    SpConfig.saveNeedActive(config.getNeedActive());
                    SpChallenge.INSTANCE.setChallengeActIsOpen(config.isPkOpen());
                    SpDoubling.setDoubleCanTry(config.getDoubleCanTry());
                }
            }
        });
    }

    /**
     * 加载瀑布流组id：TopOn 分层桶，按服务端顺序保存
     */
    public void getWaterfallFlowGroup() {
        MyHttpUtil.postWithToken("app/getWaterfallFlowGroup", new HashMap<>()).execute(new ClassCallBack<Result<List<WaterfallFlowGroupBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<List<WaterfallFlowGroupBean>> result, int id) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    // The whole list replaces the cached one in one call.
                    SpWaterfallFlowGroup.saveWaterfallFlowGroup(result.getResultBody());
                }
            }
        });
    }

    /**
     * Read-only reply body with no setters, so only deserialisation fills it. A field absent from
     * the reply keeps the Java default: 0 or false.
     */
    public static class CommonConfigBean {
        private int needActive;
        private boolean pkOpen;
        private int doubleCanTry;

        public int getNeedActive() {
            return needActive;
        }

        public boolean isPkOpen() {
            return pkOpen;
        }

        public int getDoubleCanTry() {
            return doubleCanTry;
        }
    }
}

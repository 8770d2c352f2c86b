package com.sw.advertisement.aqy.init;

import android.content.Context;

import com.mcto.sspsdk.QySdk;

/**
 * 爱奇艺SDK初始化. Called before every request; the SDK is set up only on the first call of the
 * process.
 */
public class AiQiYiInitManager {
    private volatile static AiQiYiInitManager _instance = null;
    private boolean isInit = false;

    private AiQiYiInitManager() {
    }

    public static AiQiYiInitManager getInstance() {
        if (_instance == null) {
            synchronized (AiQiYiInitManager.class) {
                if (_instance == null) {
                    _instance = new AiQiYiInitManager();
                }
            }
        }
        return _instance;
    }

    public synchronized void initSDK(Context context, String appId) {
        if (isInit) {
            return;
        }
        QySdk.init(context.getApplicationContext(), appId);
        isInit = true;
    }
}

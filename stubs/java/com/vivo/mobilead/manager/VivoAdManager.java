// Stand-in for the vivo ad SDK's VivoAdManager: init succeeds at once, reported on the main
// thread.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::suceess);
        }
    }
}

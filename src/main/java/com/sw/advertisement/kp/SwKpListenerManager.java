package com.sw.advertisement.kp;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Carries SwKpAdapter's splash listener and load listener over to RewardSplashActivity, which
 * shows the splash in its own activity.
 */
public class SwKpListenerManager {
    private volatile static SwKpListenerManager _instance = null;

    private ATSplashAdListener listener;
    private ATCustomLoadListener loadListener;

    private SwKpListenerManager() {
    }

    public static SwKpListenerManager getInstance() {
        if (_instance == null) {
            synchronized (SwKpListenerManager.class) {
                if (_instance == null) {
                    _instance = new SwKpListenerManager();
                }
            }
        }
        return _instance;
    }

    public ATSplashAdListener getListener() {
        return listener;
    }

    public void setListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public ATCustomLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(ATCustomLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Drops both listeners once the adapter is destroyed.
     */
    public void clearSwSplash() {
        listener = null;
        loadListener = null;
    }
}

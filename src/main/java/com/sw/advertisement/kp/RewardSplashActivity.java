/*
 * Loads the placement's splash by slot id into this activity's container and mirrors every
 * ATSplashAd event to the splash listener registered in SwKpListenerManager. Timeout, no ad and
 * dismiss each forward the event and then finish the activity; an ad not ready at creation is
 * reported to the load listener instead, and the activity ends without showing.
 */
package com.sw.advertisement.kp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.sw.basiclib.R;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * Shows the cached TopOn splash of a placement full screen, for SwKpAdapter, which serves it as a
 * reward video. Every splash event goes on to the listener held by SwKpListenerManager; the
 * activity closes when the splash is dismissed or has no ad.
 */
public class RewardSplashActivity extends Activity {
    private static final String SLOT_ID = "slot_id";

    /**
     * Only the slot id travels in the intent; the listeners are fetched from the manager in
     * onCreate.
     */
    public static void start(Activity activity, String slotId) {
        Intent intent = new Intent(activity, RewardSplashActivity.class);
        intent.putExtra(SLOT_ID, slotId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sw_activity_reward_splash);
        FrameLayout container = findViewById(R.id.fl_splash_container);
        String slotId = getIntent().getStringExtra(SLOT_ID);

        // Read once here; a listener set on the manager later does not reach this activity, and a
        // null one means events are dropped.
        final ATSplashAdListener listener = SwKpListenerManager.getInstance().getListener();
        ATSplashAd splashAd = new ATSplashAd(this, slotId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (listener != null) {
                    listener.onAdLoaded(isTimeout);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (listener != null) {
                    listener.onAdLoadTimeout();
                }
                // A timeout is handled like a failure: forwarded, then the activity closes.
                finish();
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (listener != null) {
                    listener.onNoAdError(adError);
                }
                finish();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdShow(atAdInfo);
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClick(atAdInfo);
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo splashAdExtraInfo) {
                if (listener != null) {
                    listener.onAdDismiss(atAdInfo, splashAdExtraInfo);
                }
                // The splash has closed, so the activity that hosts it closes as well.
                finish();
            }
        }, AdConfig.AD_TIME_OUT, "");

        // SwKpAdapter opens this only for a ready ad; one that expired meanwhile is a load error.
        if (splashAd.isAdReady()) {
            splashAd.show(this, container);
        } else {
            // Error code "show" and message "ad no ready" go to the load listener; the splash
            // listener is not told.
            ATCustomLoadListener loadListener = SwKpListenerManager.getInstance().getLoadListener();
            if (loadListener != null) {
                loadListener.onAdLoadError("show", "ad no ready");
            }
            // Finished without showing, so no splash event follows.
            finish();
        }
    }
}

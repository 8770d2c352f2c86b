/*
 * Passes splash ad events on to a SplashAdCallBack. A load that finishes in time shows the ad in
 * the given container, while timeouts and no-fill errors become onError with a message. A show
 * event builds a revenue bean for the callback and records the eCPM with a transaction id, and
 * clicks and dismissals are forwarded unchanged.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.ObjectUtil;

public class SplashListener implements ATSplashAdListener {
    private final String TAG = this.getClass().getSimpleName();
    private ATSplashAd splashAd;
    private Activity activity;
    private ViewGroup container;
    private SplashAdCallBack callback;

    public SplashListener(ATSplashAd splashAd, Activity activity, ViewGroup container, SplashAdCallBack callback) {
        this.splashAd = splashAd;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // The ad is shown only when isTimeout is false and none of splashAd, activity and container is
        // blank. Otherwise nothing is shown here.
        if (!isTimeout && !ObjectUtil.isAnyBlank(splashAd, activity, container)) {
            splashAd.show(activity, container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // A timeout is reported as the fixed text "timeout" rather than an SDK error string.
        if (callback != null) {
            callback.onError("timeout");
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        // The full SDK error is logged and then passed as the onError message.
        Log.d(TAG, "onNoAdError:" + adError.getFullErrorInfo());
        if (callback != null) {
            callback.onError(adError.getFullErrorInfo());
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        if (callback != null) {
            // As with rewarded shows, the show id fills all three id slots, the app fields are
            // empty and the platform is -1.
            callback.onAdShow(
                new SwRewardBean(
                    (float) TopOnHelper.getEcpm(entity),
                    entity.getShowId(),
                    entity.getShowId(),
                    entity.getShowId(),
                    TopOnHelper.getAdn(entity),
                    entity.getTopOnPlacementId(),
                    entity.getNetworkPlacementId(),
                    "", "", "",
                    entity.getNetworkFirmId(),
                    -1,
                    entity.getEncEcpmInfo(),
                    entity.getSecretId(),
                    entity.getAdSourceAdType()
                )
            );
        }

        // An empty or null show id is replaced by a generated transaction id.
        String transId = entity.getShowId();
        if(transId == null || TextUtils.isEmpty(transId)){
            transId = UserDataUtil.generateTransId();
        }
        // Splash revenue goes to addOtherCpmInfo under AdType.SPLASH, whereas rewarded shows use
        // reportRewardShow.
        AppStoreTfHelper.addOtherCpmInfo(
            String.valueOf(TopOnHelper.getEcpm(entity)),
            TopOnHelper.getAdn(entity),
            transId,
            AdType.SPLASH
        );
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // The dismissal extra info is not used; only the dismissal itself is forwarded.
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}

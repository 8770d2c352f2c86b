/*
 * Presents an AnyThink ATSplashAd placement to the mediation layer as a rewarded video. The
 * bidding path (startBid) creates and loads the splash, then reports a price or a failure in the
 * same call, based on readiness at that moment. loadCustomNetworkAd loads with a listener that
 * forwards only load results. show builds a second listener that maps splash events onto
 * rewarded-video events, with dismissal counting as reward plus close. It stores that listener and
 * mLoadListener in SwKpListenerManager and starts RewardSplashActivity with slotId. The fields
 * splashAd and slotId are shared by all paths, and destory resets both.
 */
package com.sw.advertisement.kp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.lanrotro.log.KLog;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.Map;
import java.util.UUID;

public class SwKpAdapter extends CustomRewardVideoAdapter {

    /**
     * The splash created most recently by either load path; show and isAdReady read it.
     */
    ATSplashAd splashAd;
    /**
     * Reset to "" by destory; show passes it to RewardSplashActivity.
     */
    String slotId="";
    /**
     * The bid result is decided synchronously, from isAdReady() right after loadAd(), not from a
     * load callback.
     */
    private void startBid(Context context, String slotId, ATBiddingListener iLoadListener){
        this.slotId = slotId;
        // The splash ad is created with the shared ad timeout.
        final ATSplashAd splashAd = new ATSplashAd(context, slotId, null, AdConfig.AD_TIME_OUT, "");
        // A null listener is passed here, so no load events are forwarded on the bidding path.
        this.splashAd = splashAd;
        splashAd.loadAd();
        // Stays false unless the check below passes, so exactly one result, success or failure,
        // reaches the listener.
        boolean ready  = false;
        if (!TextUtils.isEmpty(slotId)  && splashAd != null&&splashAd.isAdReady()) {
            ready = true;
            KLog.e("duck==bid-success="+slotId);
            // The bid price is the eCPM of the top ad reported by checkAdStatus().
            ATAdInfo info = splashAd.checkAdStatus().getATTopAdInfo();
            double price = info.getEcpm();
            // The currency is RMB, not RMB_CENT, so the eCPM is passed through without scaling.
            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
            if (info.getCurrency() == "RMB") {
                currency = ATAdConst.CURRENCY.RMB;
            }
            String requestId = UUID.randomUUID().toString();
            if(iLoadListener!=null) {
                // No bidding notice is attached (null), unlike the network adapters that pass one.
                ATBiddingResult result = ATBiddingResult.success(price, requestId, null, currency);
                iLoadListener.onC2SBiddingResultWithCache(result, null);
            }
        }
        if(!ready){
            KLog.e("duck bid fail=="+"ad no ready");
            if(iLoadListener!=null){
                ATBiddingResult result = ATBiddingResult.fail("ad no ready");
                iLoadListener.onC2SBiddingResultWithCache(result, null);
            }
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras, ATBiddingListener iLoadListener) {
        // A missing slot_id gives null here, which fails the TextUtils.isEmpty check in startBid,
        // so a failed bid is reported.
        String slotId = (String) serverExtra.get("slot_id");
        startBid(context,slotId,iLoadListener);
        return true;
    }

    @Override
    public void show(Activity activity) {
        KLog.e("duck==show");
        // When no ad is ready, nothing is shown and no callback is made.
        if(splashAd!=null&&splashAd.checkAdStatus().isReady()){
            ATSplashAdListener splashAdListener  =  new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    if (!isTimeout && mLoadListener != null) {
                        mLoadListener.onAdDataLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("onAdLoadTimeout","onAdLoadTimeout");
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(adError.getCode()+"",adError.getFullErrorInfo()+"");
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    // Dismissal triggers onReward and then onRewardedVideoAdClosed, in that order,
                    // so every closed splash counts as rewarded.
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }
            };
            // Both listeners go into the shared manager singleton before the activity is started
            // with the slot id.
            SwKpListenerManager.getInstance().setListener(splashAdListener);
            SwKpListenerManager.getInstance().setLoadListener(mLoadListener);
            RewardSplashActivity.start(activity,slotId);

        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        KLog.e("duck==loadCustomNetworkAd=");
        String appId = (String) serverExtra.get("app_id");
        slotId = (String) serverExtra.get("slot_id");
        KLog.e("duck==appId="+appId+"|||||slotId="+slotId);
        // Both app_id and slot_id must be non-empty, although only slotId is used to build the ad.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(slotId)) {
            // This listener forwards only load outcomes; show, click and dismiss are handled by
            // the listener built in show().
            final ATSplashAd splashAd = new ATSplashAd(context, slotId, new ATSplashAdListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // A load flagged isTimeout produces no callback here.
                    if (!isTimeout && mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                @Override
                public void onAdLoadTimeout() {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("onAdLoadTimeout","onAdLoadTimeout");
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(adError.getCode()+"",adError.getFullErrorInfo()+"");
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                }
            }, AdConfig.AD_TIME_OUT, "");
            this.splashAd = splashAd;
            splashAd.loadAd();
        }else {
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("params is empty","app_id or slot_id is empty!");
            }
        }

    }

    @Override
    public void destory() {
        // The manager's splash state is cleared only when an ad existed; slotId is reset either
        // way.
        if(splashAd!=null){
            splashAd = null;
            SwKpListenerManager.getInstance().clearSwSplash();
        }
        slotId = "";
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        // Reports the AnyThink SDK version.
        return ATSDK.getSDKVersionName();
    }

    @Override
    public boolean isAdReady() {
        if(splashAd==null){
            return false;
        }
        return splashAd.isAdReady();
    }

    @Override
    public String getNetworkName() {
        return "Sw Kp Custom";
    }



}

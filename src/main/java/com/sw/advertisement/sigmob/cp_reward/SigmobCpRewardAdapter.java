/*
 * Offers a Sigmob "new interstitial" ad to AnyThink as a rewarded video. Both entry points go
 * through init, which reads app_id, app_key and placement_id and fails early if any is empty. init
 * then posts Sigmob initialisation to the main thread, and only on successful init does startLoad
 * create the ad, attach its listener and load it. The bidding flag, set in startLoad from whether
 * a bidding listener exists, later tells show whether to set the bid eCPM. Closing the ad is
 * reported as reward followed by close.
 */
package com.sw.advertisement.sigmob.cp_reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.network.sigmob.SigmobATBiddingNotice;
import com.anythink.network.sigmob.SigmobATInitManager;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SigmobCpRewardAdapter extends CustomRewardVideoAdapter {
    /**
     * Created by startLoad on every load and released by destory; show and isAdReady depend on it.
     */
    private WindNewInterstitialAd windNewInterstitialAd;
    private static final String TAG = SigmobCpRewardAdapter.class.getSimpleName();

    private String appId = "";
    private String app_key = "";
    /**
     * Re-read from serverExtra by init on each request and returned as the network placement id.
     */
    private String placement_id = "";
    /**
     * True when the current ad came from a bidding request. show() reads it.
     */
    private boolean bidding = false;

    @Override
    public void show(Activity activity) {
        // Showing before a load finishes is reported through mLoadListener as a load error.
        if (windNewInterstitialAd == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("show", "windNewInterstitialAd  is null");
            }
            return;
        }
        try {
            HashMap<String, String> options = new HashMap<>();
            // Any exception in this block is only printed, and the ad is not shown.
            if (bidding) {
                // In bidding mode the eCPM string is parsed and truncated to int, so "123.9" sets
                // a bid eCPM of 123.
                windNewInterstitialAd.setBidEcpm((int) Double.parseDouble(windNewInterstitialAd.getEcpm()));
            }
            windNewInterstitialAd.show(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        // A null bidding listener selects the non-bidding path throughout.
        init(context, serverExtra,null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras, ATBiddingListener iLoadListener) {
        init(context, serverExtra,iLoadListener);
        // Always returns true; failures reach the bidding listener asynchronously.
        return true;
    }

    /**
     * The order is fixed: validate the keys, initialise the SDK on the main thread, then load only
     * from the init success callback.
     */
    private void init(final Context context, final Map<String, Object> serverExtra, final ATBiddingListener biddingListener) {
        appId = ATInitMediation.getStringFromMap(serverExtra, "app_id");
        app_key = ATInitMediation.getStringFromMap(serverExtra, "app_key");
        placement_id = ATInitMediation.getStringFromMap(serverExtra, "placement_id");
        // An empty value for any of the three keys reports an error without initialising the SDK.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(app_key) || TextUtils.isEmpty(placement_id)) {
            onAdLoadError("app_id、app_key、placement_id could not be null.", biddingListener);
            return;
        }

        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Init failure and any Throwable from the init call both go through
                    // onAdLoadError, so the caller hears of them too.
                    SigmobATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
                        @Override
                        public void onSuccess() {
                            startLoad(context, serverExtra, biddingListener);
                        }

                        @Override
                        public void onFail(String message) {
                            onAdLoadError(message, biddingListener);
                        }
                    });
                } catch (Throwable e) {
                    onAdLoadError(e.getMessage(), biddingListener);
                }
            }
        });
    }

    private void startLoad(final Context context, Map<String, Object> serverExtra, final ATBiddingListener biddingListener) {
        //bid Request、no bid Request
        bidding = biddingListener != null;

        // The request uses the placement id and an empty options map.
        WindNewInterstitialAdRequest interstitialAdRequest = new WindNewInterstitialAdRequest(placement_id, "", new HashMap<String, String>());
        windNewInterstitialAd = new WindNewInterstitialAd(interstitialAdRequest);
        windNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                // A preload failure goes through the shared error helper, which routes to the
                // bidding listener or mLoadListener.
                onAdLoadError("onInterstitialAdPreLoadFail", biddingListener);

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                // On the bidding path only the message is reported; without bidding, the error
                // code goes to mLoadListener as text.
                if (biddingListener != null) {
                    ATBiddingResult result = ATBiddingResult.fail(error.getMessage());
                    biddingListener.onC2SBiddingResultWithCache(result, null);
                } else {
                    if(mLoadListener!=null) {
                        mLoadListener.onAdLoadError(error.getErrorCode() + "", error.getMessage());
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                if (biddingListener != null) {
                    // If reading the eCPM throws, ecpmStr stays "" and the bid price becomes 0;
                    // "350" gives 350.0.
                    String ecpmStr="";
                    try{
                        ecpmStr =  windNewInterstitialAd.getEcpm();
                    }catch (Exception e){ }
                    double realPrice = TextUtils.isEmpty(ecpmStr)?0:Double.parseDouble(ecpmStr);

                    if (realPrice < 0) {
                        realPrice = 0;
                    }
                    // The price is sent in RMB cents, so "350" is a bid of 350 cents.
                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                    // The request id is the current time in milliseconds.
                    String requestId = System.currentTimeMillis() + "";
                    // The bidding notice is given the loaded ad itself.
                    ATBiddingResult result = ATBiddingResult.success(realPrice, requestId, new SigmobATBiddingNotice(windNewInterstitialAd), currency);
                    biddingListener.onC2SBiddingResultWithCache(result, null);

                } else {
                    //nobid
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }
            }

            @Override
            public void onInterstitialAdShow(String placementId) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            // Show errors are not forwarded to any listener.
            @Override
            public void onInterstitialAdShowError(WindAdError error, String placementId) {

            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                // Closing counts as a reward, reported before the close event.
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }
        });
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd.loadAd();
        }
    }

    @Override
    public void destory() {
        if (windNewInterstitialAd != null) {
            // Destroyed before being nulled, so isAdReady returns false afterwards.
            windNewInterstitialAd.destroy();
            windNewInterstitialAd = null;
        }
    }

    private void onAdLoadError(String error, ATBiddingListener biddingListener) {
        // The error code is empty, and the bidding flag comes from whether a listener exists; both
        // listeners are passed so the manager can choose.
        SigmobATInitManager.onAdLoadError("",error,biddingListener != null,biddingListener,mLoadListener);
    }


    @Override
    public String getNetworkPlacementId() {

        return placement_id;
    }

    @Override
    public String getNetworkSDKVersion() {
        return WindAds.getVersion();
    }

    @Override
    public boolean isAdReady() {
        // Ready only when an ad object exists and the Sigmob ad itself reports ready.
        return windNewInterstitialAd != null && windNewInterstitialAd.isReady();
    }

    @Override
    public String getNetworkName() {
        return "SigmobCp";
    }
}

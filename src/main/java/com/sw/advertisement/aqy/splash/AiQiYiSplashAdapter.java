/*
 * Wraps a splash ad from the QySdk (com.mcto.sspsdk) in AnyThink's custom splash adapter. The
 * bidding and non-bidding entry points both copy app_id and slot_id from serverExtra into fields
 * and call startLoad. startLoad initialises the SDK and requests one splash ad, then reports the
 * outcome to the bidding listener when there is one, or to mLoadListener when there is not. The
 * loaded ad is kept in mIQySplash, which isAdReady checks and show draws from, so a load must
 * succeed before show is called.
 */
package com.sw.advertisement.aqy.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.sw.advertisement.aqy.IQYATBiddingNotice;
import com.sw.advertisement.aqy.init.AiQiYiInitManager;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.Map;
import java.util.UUID;

/**
 * 爱奇艺开屏广告适配器
 *
 */

public class AiQiYiSplashAdapter extends CustomSplashAdapter {

    private static final String TAG = AiQiYiSplashAdapter.class.getSimpleName();
    /**
     * Set only in onSplashAdLoad and cleared by destory; show dereferences it directly, so show
     * needs isAdReady() to be true first.
     */
    private IQySplash mIQySplash;
    private String appId = "";
    /**
     * Filled from serverExtra before each load; also returned as the placement id and handed to
     * the bidding notice.
     */
    private String slot_id="";

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras, ATBiddingListener iLoadListener) {
        // Both keys must be present; otherwise the failure goes to the bidding listener if given,
        // else to mLoadListener, and nothing is requested.
        if (serverExtra.containsKey("app_id") && serverExtra.containsKey("slot_id")) {
            appId = (String) serverExtra.get("app_id");
            slot_id = (String) serverExtra.get("slot_id");
            startLoad(context,iLoadListener);

        } else {
            if (iLoadListener != null) {
                iLoadListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or slot_id is empty!"), null);
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or slot_id is empty!");
            }
        }
        // Returns true on both branches, so a failed bid is reported only through the listener.
        return true;
    }


    /**
     * A null iLoadListener marks the non-bidding path; every callback below checks it first and
     * falls back to mLoadListener.
     */
    private void startLoad(Context context, ATBiddingListener iLoadListener) {

        // The SDK is initialised with appId before the ad client is used for the request.
        AiQiYiInitManager.getInstance().initSDK(context,appId);
        // The ad request is given the shared ad timeout.
        QySdk.getAdClient().createAdNative(context).
                loadSplashAd(QyAdSlot.newQySplashAdSlot().
                        supportPreRequest(true).
                        codeId(slot_id).
                        timeout(AdConfig.AD_TIME_OUT).
                        build(), new IQYNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        if (iLoadListener != null) {
                            iLoadListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(i + " " + s), null);
                        } else if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(i + "", s);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        if (iLoadListener != null) {
                            iLoadListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("onTimeout"), null);
                        } else if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("onTimeout", "onTimeout");
                        }
                    }

                    @Override
                    public void onSplashAdLoad(IQySplash iQySplash) {
                        mIQySplash = iQySplash;

                        // The price arrives as a string in the ad's extra map; a null or empty
                        // value becomes 0, and "1500" becomes 1500.0.
                        String priceStr = (String) mIQySplash.getAdExtra().get("price");
                        double realPrice = TextUtils.isEmpty(priceStr)?0:Double.parseDouble(priceStr);
                        if(iLoadListener!=null) {
                            // Negative prices are clamped, so "-5" bids as 0.
                            if (realPrice < 0) {
                                realPrice = 0;
                            }
                            // The price is sent in RMB cents, so "1500" is a bid of 1500 cents.
                            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                            // Each successful load gets a fresh random request id.
                            String requestId = UUID.randomUUID().toString();
                            ATBiddingResult result = ATBiddingResult.success(realPrice, requestId, new IQYATBiddingNotice(iQySplash,slot_id,iLoadListener), currency);
                            iLoadListener.onC2SBiddingResultWithCache(result, null);
                        } else {
                            // Without a bidding listener the ad is only reported as cached; no
                            // price is sent.
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }
                });
    }



    //not bidding
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        if (serverExtra.containsKey("app_id") && serverExtra.containsKey("slot_id")) {
            appId = (String) serverExtra.get("app_id");
            slot_id = (String) serverExtra.get("slot_id");
            startLoad(context,null);

        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or slot_id is empty!");
            }
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Clearing the container first leaves the splash view as its only child, filling it in
        // both directions.
        container.removeAllViews();
        container.addView(mIQySplash.getSplashView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Skip and time-over both map to dismiss, so the host sees one close event whichever way
        // the splash ends.
        mIQySplash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
    }


    @Override
    public void destory() {
        // Only the adapter's reference is dropped, which makes isAdReady return false from then
        // on.
        if (mIQySplash != null) {
            mIQySplash = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return slot_id;
    }

    @Override
    public boolean isAdReady() {
        return mIQySplash != null;
    }

    @Override
    public String getNetworkName() {
        return "AiQiYi";
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1.16.204";
    }

}

/*
 * Adapts a vivo rewarded-video ad to the AnyThink custom rewarded-video adapter, either as a plain
 * load through loadCustomNetworkAd or as a client-side bid through startBiddingRequest. Both paths
 * first copy slot_id and wx_appId from the server map into fields. They then build AdParams and
 * call loadAd on the UnifiedVivoRewardVideoAd held in one field. SDK callbacks set the isReady
 * flag and pass clicks, shows, closes, rewards and video completion to the inherited impression
 * listener, while load errors go to the load listener. show plays the ad held in the field, and
 * destory releases it so that later readiness checks return false.
 */
package com.sw.advertisement.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.lanrotro.log.KLog;
import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Map;
import java.util.UUID;

class VivoRewardAdapter extends CustomRewardVideoAdapter {
    private static final String TAG = "VivoRewardAdapter";

    /**
     * Shared by both load paths and by show, isAdReady and destory. loadAd always replaces it,
     * while startBid creates it only when it is null.
     */
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Cleared at the start of each load or bid. It is set by onAdReady in either SDK listener or
     * by onVideoCached, and isAdReady reports it only while the ad object exists.
     */
    private boolean isReady = false;
    private String slotId;
    /**
     * Kept as a field because startBid reads it from here rather than taking it as a parameter.
     */
    private String wxAppId;


    /**
     * 加载广告
     */
    private void loadAd(Context context, String adUnitId, String wxAppId) {
        // Reset first so that an earlier ad is not reported ready while the new one loads.
        isReady = false;
        AdParams.Builder builder = new AdParams.Builder(adUnitId);
        builder.setWxAppid(wxAppId);
        // The listener fields are assigned during construction, so they are non-null here; this
        // listener never reports a bid result.
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(context, builder.build(), rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();

    }

    /**
     * @param serviceMap 平台配置
     * @param localMap       局部配置
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceMap, Map<String, Object> localMap, final ATBiddingListener biddingListener) {
        slotId = (String) serviceMap.get("slot_id");
        wxAppId = (String) serviceMap.get("wx_appId");
        // Both fields must be assigned before startBid, because startBid reads wxAppId from the
        // field when it builds AdParams.
        startBid(context, slotId, biddingListener);
        // Returns true at once; the bid outcome arrives later through biddingListener in the SDK
        // callbacks.
        return true;
    }

    /**
     * 开始bid
     */
    private void startBid(Context context, String slotId, final ATBiddingListener biddingListener) {
        isReady = false;
        AdParams.Builder builder = new AdParams.Builder(slotId);
        builder.setWxAppid(wxAppId);
        // When the field already holds an ad, it is reused together with the listener it was built
        // with. A new anonymous listener, capturing this call's biddingListener, is made only when
        // the field is null.
        if (vivoRewardVideoAd == null) {
            vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(context, builder.build(), new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    isReady = true;
                    KLog.e("fuck==startBid==bidPrice==" + (vivoRewardVideoAd != null ? vivoRewardVideoAd.getPrice() : ""));
                    KLog.e("fuck==startBid==slotId==" + slotId);
                    if (vivoRewardVideoAd != null) {
                        double price = vivoRewardVideoAd.getPrice();
                        // The SDK price is clamped to zero before bidding, so a reported price of
                        // -1 becomes a successful bid of 0 rather than a failure.
                        if (price < 0) {
                            price = 0;
                        }
                        // The price is passed on as RMB cents, and each ready callback makes a
                        // fresh UUID to use as the bid token.
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String token = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, token, null, currency), null);
                        }
                    } else {
                        // Reached only if destory cleared the field between the load and this
                        // callback; the bid is then reported as failed.
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid fail"), null);
                        }
                    }


                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    // The load listener hears about the error first. Then, if a bidding listener
                    // was supplied, the bid is reported as failed.
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("" + vivoAdError.getCode(), "" + vivoAdError.getMsg());
                    }
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("bid fail"), null);
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("" + vivoAdError.getCode(), "" + vivoAdError.getMsg());
                        }
                    }
                    KLog.e(TAG, "onAdFailed: " + vivoAdError.toString());
                }

                @Override
                public void onAdClick() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                    KLog.e(TAG, "onAdClick");
                }

                @Override
                public void onAdShow() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                    KLog.e(TAG, "onAdShow");
                }

                @Override
                public void onAdClose() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                    KLog.e(TAG, "onAdClose");
                }

                @Override
                public void onRewardVerify() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                    }
                    KLog.e(TAG, "onRewardVerify");
                }
            });
        }

        // The media listener is attached on every call, whether the ad object is new or reused,
        // before loading starts.
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity) {
        KLog.e(TAG, "show");
        // Does nothing when no ad has been created or after destory.
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.showAd(activity);
        }

    }

    /**
     * 加载广告
     *
     * @param serviceExtras 服务端配置
     * @param localExtras       本地拓展
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        slotId = (String) serviceExtras.get("slot_id");
        wxAppId = (String) serviceExtras.get("wx_appId");
        // Unlike the bid path, this always builds a new ad object and replaces whatever the field
        // held.
        loadAd(context, slotId, wxAppId);
    }

    /**
     * 释放引用
     */
    @Override
    public void destory() {
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.destroy();
            // With the field null, isAdReady returns false, show does nothing and a late ready
            // callback returns early; a later bid builds a new ad object.
            vivoRewardVideoAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        // Null until loadCustomNetworkAd or startBiddingRequest has read slot_id.
        return slotId;
    }

    /**
     * 广告平台的 SDK 版本。
     */
    @Override
    public String getNetworkSDKVersion() {
        // Reads the version name from a new AppElement, so no ad needs to be loaded.
        return new AppElement().getVersionName();
    }

    /**
     * 是否可展示
     */
    @Override
    public boolean isAdReady() {
        KLog.e(TAG, "isAdReady");
        if (vivoRewardVideoAd != null) {
            // The price and price level are only logged here; readiness depends solely on isReady.
            KLog.e(TAG, "vivoRewardVideoAd.getPrice()==" + vivoRewardVideoAd.getPrice());
            KLog.e(TAG, "vivoRewardVideoAd.getPriceLevel()==" + vivoRewardVideoAd.getPriceLevel());
            return isReady;
        }
        return false;
    }

    /**
     * 获取广告平台的名字
     */
    @Override
    public String getNetworkName() {
        return "VivoAd";
    }
    /**
     * Mostly logs playback events; only completion and caching reach the AnyThink listeners.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            KLog.e(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            KLog.e(TAG, "onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            KLog.e(TAG, "onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            KLog.e(TAG, "onVideoError: " + error.toString());
        }

        @Override
        public void onVideoCompletion() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
            KLog.e(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            // On the plain-load path this is the only place where the load listener is told the ad
            // is cached, since onAdReady in rewardVideoAdListener only sets isReady.
            isReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
            KLog.e(TAG, "onVideoCached");
        }
    };
    /**
     * Used only by loadAd. Unlike the bid listener, it never reports a price or a bid result, and
     * on failure it tells only the load listener.
     */
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            // The ready callback can still come after destory has cleared the ad.
            if (vivoRewardVideoAd == null) {
                return;
            }
            double price = vivoRewardVideoAd.getPrice();
            if (price <= 0) {
                TextUtils.isEmpty(vivoRewardVideoAd.getPriceLevel());
            }
            KLog.e(TAG, "onAdReady");
            // Set only after the null check, so a callback that arrives after destory leaves the
            // adapter not ready.
            isReady = true;


        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("" + vivoAdError.getCode(), "" + vivoAdError.getMsg());
            }
            KLog.e(TAG, "onAdFailed: " + vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
            KLog.e(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
            KLog.e(TAG, "onAdShow");
        }

        @Override
        public void onAdClose() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
            KLog.e(TAG, "onAdClose");
        }

        @Override
        public void onRewardVerify() {
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
            KLog.e(TAG, "onRewardVerify");
        }
    };
}

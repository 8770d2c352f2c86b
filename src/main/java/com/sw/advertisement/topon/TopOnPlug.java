package com.sw.advertisement.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.splashad.api.ATSplashAd;
import com.lanrotro.log.KLog;
import com.sw.advertisement.topon.listener.AutoRewardListener;
import com.sw.advertisement.topon.listener.BannerListener;
import com.sw.advertisement.topon.listener.InterstitialListener;
import com.sw.advertisement.topon.listener.NativeEventListener;
import com.sw.advertisement.topon.listener.RewardListener;
import com.sw.advertisement.topon.listener.SplashListener;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.IAdPlug;
import com.sw.basiclib.advertisement.callback.BaseAdCallBack;
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.widgets.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description TopOn广告插件：SDK init and the show/load of each ad type. The listeners in
 * topon.listener turn the SDK's events into the app's callbacks and reports, and cancel the
 * loading dialog shown while an ad loads.
 */
public class TopOnPlug implements IAdPlug {
    private volatile static TopOnPlug _instance = null;

    /**
     * The last info-flow ad and banner shown, for the release calls.
     */
    private NativeAd mNativeAd;
    private ATBannerView mBannerView;

    private TopOnPlug() {
    }

    public static TopOnPlug getInstance() {
        if (_instance == null) {
            synchronized (TopOnPlug.class) {
                if (_instance == null) {
                    _instance = new TopOnPlug();
                }
            }
        }
        return _instance;
    }

    /**
     * Device info, the per-network privacy controllers and the waterfall custom map are handed to
     * TopOn before the SDK starts.
     */
    @Override
    public void init(Context context, String adAppId, String adAppKey, String appId, String wxAppId) {
        //隐私信息
        TopOnPrivacyHelper.INSTANCE.initPrivacy(context);
        //分层桶参数
        TopOnWaterfallFlowGroupHelper.init(context);
        ATSDK.init(context, adAppId, adAppKey);
    }

    @Override
    public void showSplashAd(Activity context, String adPosId, String adAppId, String defaultSplashConfig,
                             ViewGroup adContainer, SplashAdCallBack callBack) {
        ATSplashAd splashAd = new ATSplashAd(context, adPosId, null, AdConfig.AD_TIME_OUT, defaultSplashConfig);
        splashAd.setAdListener(new SplashListener(splashAd, context, adContainer, callBack));
        // A cached splash shows at once; otherwise SplashListener shows it when it has loaded.
        if (splashAd.isAdReady()) {
            splashAd.show(context, adContainer);
        } else {
            splashAd.loadAd();
        }
    }

    /**
     * A ready auto-loaded ad of the placement plays at once. Otherwise the placement is loaded
     * under a loading dialog and played when loaded.
     */
    @Override
    public void showRewardVideoAd(Activity context, String rewardVideoAdPosId, String interstitialAdPosId,
                                  String scenarioId, int functionId, boolean hideSkipToast, boolean fromSuper,
                                  boolean fromPk, RewardVideoAdCallBack callBack) {
        if (ATRewardVideoAutoAd.isAdReady(rewardVideoAdPosId)) {
            ATRewardVideoAutoAd.show(context, rewardVideoAdPosId,
                    new AutoRewardListener(context, rewardVideoAdPosId, functionId, callBack, null, fromSuper, fromPk));
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(context);
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, rewardVideoAdPosId);
        rewardVideoAd.setLocalExtra(getRewardLocalExtra(context));
        rewardVideoAd.setAdListener(new RewardListener(context, rewardVideoAdPosId, functionId, rewardVideoAd,
                callBack, loadingDialog, fromSuper, fromPk) {
            private boolean played = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                super.onRewardedVideoAdLoaded();
                // RewardListener loads the next ad at play start; only the first load is played.
                if (!played) {
                    played = true;
                    rewardVideoAd.show(context);
                }
            }
        });
        loadingDialog.show();
        rewardVideoAd.load();
    }

    /**
     * Half screen by default, as in IAdPlug.
     */
    public void showInsertFullAd(Activity context, String adPosId, String scenarioId, RewardVideoAdCallBack callBack) {
        showInsertFullAd(context, adPosId, scenarioId, callBack, false, false, true);
    }

    @Override
    public void showInsertFullAd(Activity context, String adPosId, String scenarioId, RewardVideoAdCallBack callBack,
                                 boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        ATInterstitial interstitial = new ATInterstitial(context, adPosId);
        interstitial.setAdListener(new InterstitialListener(context, adPosId, scenarioId, interstitial, callBack,
                loadingDialog, fromRewardVideo, reportEcpm, halfInsert) {
            @Override
            public void onInterstitialAdLoaded() {
                super.onInterstitialAdLoaded();
                interstitial.show(context);
            }
        });
        loadingDialog.show();
        interstitial.load();
    }

    /**
     * The size goes to TopOn with the request; the ad renders into an ATNativeAdView that replaces
     * the container's content.
     */
    @Override
    public void loadInfoFlowAd(Context context, String adPosId, ViewGroup container,
                               @Nullable InfoFlowAdCallBack callBack, int width, int height) {
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put(ATAdConst.KEY.AD_WIDTH, width);
        localExtra.put(ATAdConst.KEY.AD_HEIGHT, height);
        // The listener takes the ad from its own request.
        ATNative[] request = new ATNative[1];
        request[0] = new ATNative(context, adPosId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                NativeAd nativeAd = request[0].getNativeAd();
                if (nativeAd == null || container == null) {
                    return;
                }
                mNativeAd = nativeAd;
                nativeAd.setNativeEventListener(new NativeEventListener(context, callBack));
                ATNativeAdView adView = new ATNativeAdView(context);
                container.removeAllViews();
                container.addView(adView);
                nativeAd.renderAdContainer(adView, null);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                if (callBack != null) {
                    callBack.onError(adError.getFullErrorInfo());
                }
            }
        });
        request[0].setLocalExtra(localExtra);
        request[0].makeAdRequest();
    }

    /**
     * @param height banner高度（px）
     */
    @Override
    public void showBannerAd(Activity context, String adPosId, ViewGroup container, int height,
                            @Nullable BaseAdCallBack callBack) {
        ATBannerView bannerView = new ATBannerView(context);
        bannerView.setPlacementId(adPosId);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put(ATAdConst.KEY.AD_WIDTH, context.getResources().getDisplayMetrics().widthPixels);
        localExtra.put(ATAdConst.KEY.AD_HEIGHT, height);
        bannerView.setLocalExtra(localExtra);
        bannerView.setBannerAdListener(new BannerListener(context, container, callBack));
        if (mBannerView != null && mBannerView.getParent() == container) {
            releaseBannerAd();
        }
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAd();
        mBannerView = bannerView;
    }

    /**
     * 自动预载：TopOn keeps the given reward-video and interstitial placements filled. Empty ids
     * are slots that are off and are left out.
     */
    public void initAutoAd(Context context, String[] rewardPosIds, String[] insertPosIds) {
        ATRewardVideoAutoAd.init(context, removeEmpty(rewardPosIds), new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                KLog.d("TopOn reward auto loaded:" + placementId);
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                KLog.e("TopOn reward auto load fail:" + placementId + " " + adError.getFullErrorInfo());
            }
        });
        ATInterstitialAutoAd.init(context, removeEmpty(insertPosIds), new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String placementId) {
                KLog.d("TopOn insert auto loaded:" + placementId);
            }

            @Override
            public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
                KLog.e("TopOn insert auto load fail:" + placementId + " " + adError.getFullErrorInfo());
            }
        });
    }

    /**
     * 预载自定义激励视频广告位, with the user's custom data so the show can be matched to its
     * transaction id.
     */
    public void initDiyAutoAd(Context context, String adPosId) {
        if (TextUtils.isEmpty(adPosId)) {
            return;
        }
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, adPosId);
        rewardVideoAd.setLocalExtra(getRewardLocalExtra(context));
        rewardVideoAd.load();
    }

    /**
     * A fresh transaction id per request: sent as part of the user custom data, and kept as
     * "swTransId", which TopOnHelper reads back from the shown ad.
     */
    private Map<String, Object> getRewardLocalExtra(Context context) {
        String transId = UserDataUtil.generateTransId();
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put(ATAdConst.KEY.USER_CUSTOM_DATA, UserDataUtil.getCustomData(context, transId));
        localExtra.put("swTransId", transId);
        return localExtra;
    }

    private String[] removeEmpty(String[] posIds) {
        List<String> list = new ArrayList<>();
        for (String posId : posIds) {
            if (!TextUtils.isEmpty(posId)) {
                list.add(posId);
            }
        }
        return list.toArray(new String[0]);
    }

    @Override
    public void release() {
        releaseRewardVideoAd();
        releaseInsertAd();
        releaseInfoFlowAd();
        releaseBannerAd();
    }

    /**
     * Reward videos and interstitials are not held between shows, so there is nothing to free.
     */
    @Override
    public void releaseRewardVideoAd() {
    }

    @Override
    public void releaseInsertAd() {
    }

    @Override
    public void releaseInfoFlowAd() {
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    @Override
    public void releaseBannerAd() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}

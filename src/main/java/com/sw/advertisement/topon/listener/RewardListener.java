/*
 * Receives the playback events of one rewarded-video placement and turns them into calls on a
 * RewardVideoAdCallBack plus local statistics and reporting. The constructor takes advertiser info
 * from the top cached ad. Play start refines that info, fires onAdShow, starts the next load and
 * records the start time and transaction id. onReward and onRewardFailed only set the isReward,
 * isComplete and error fields, and the close handler reads them to choose between a normal reward,
 * a watch-time completion reward or a toast. Because these fields carry over from one callback to
 * the next, the order of events matters.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.AdnAdapter;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.report_sh.ReportShRewardHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;
import com.sw.floatwindow.FloatWindow;
import com.sw.gather.Gather;
import com.sw.gather.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class RewardListener implements ATRewardVideoExListener {
    private final String TAG = this.getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    private RewardVideoAdCallBack callback;
    private AdInfo adInfo;
    private final Activity activity;
    private final ATRewardVideoAd mRewardVideoAd;

    /**
     * Set to true only by onReward; at close it selects the normal reward path.
     */
    private boolean isReward = false;
    /**
     * Transaction id chosen at play start, either the show id or a generated one; at close it
     * replaces an empty show id.
     */
    private String tkTransId = "";
    private int functionId;

    private boolean fromSuper;
    private boolean fromPk;

    /**
     * Set by onRewardFailed for firm ids 15 and 46, or at close by the watch-time check; together
     * with fromPk it allows a reward without isReward.
     */
    private boolean isComplete = false;
    /**
     * Filled from the bundle in onRewardFailed, or with "-99" and the elapsed seconds by the
     * watch-time check; both reward beans forward these fields.
     */
    private String rewardErrorCode = "";
    private String rewardErrorMsg = "";

    /**
     * Wall-clock milliseconds set at play start; it stays 0 until onRewardedVideoAdPlayStart runs.
     */
    private long startTime = 0L;

    public RewardListener(Activity activity,
                          String placementId,
                          int functionId,
                          ATRewardVideoAd mRewardVideoAd,
                          RewardVideoAdCallBack callback,
                          LoadingDialog loadingDialog,
                          boolean fromSuper,
                          boolean fromPk) {
        this.activity = activity;
        this.mRewardVideoAd = mRewardVideoAd;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.functionId = functionId;
        this.fromSuper = fromSuper;
        this.fromPk = fromPk;

        isReward = false;
        adInfo = null;
        tkTransId = "";

        rewardErrorCode = "";
        rewardErrorMsg = "";

        startTime = 0L;

        // Looks up the ad currently cached at the top of this placement, which can be null when
        // nothing is cached; advertiser info is gathered here only for CpKp ads or firm id 29.
        ATAdInfo atTopAdInfo = ATRewardVideoAutoAd.checkAdStatus(placementId).getATTopAdInfo();
        if (atTopAdInfo != null) {
            if (TopOnHelper.isCpKp(atTopAdInfo)
                    || atTopAdInfo.getNetworkFirmId() == 29) {
                adInfo = Gather.getAdInfo(atTopAdInfo);
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // Load failures share rewardVideoError with play failures, so the float window is hidden,
        // the dialog is closed and onError is sent.
        rewardVideoError(adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // The dialog is nulled after cancel so that the close and error handlers skip it later.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        // With fromSuper a floating window is shown over the current activity instead of the
        // toast; play end, close and errors hide it.
        if (fromSuper) {
            FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
        } else {
            ToastUtil.showWatchAd("看完视频领奖励");
        }

        startTime = System.currentTimeMillis();

        // For non-CpKp ads, info read from the playing entity replaces the constructor snapshot
        // only when it is non-null; for CpKp ads the snapshot is kept.
        if (!TopOnHelper.isCpKp(entity)) {
            AdInfo info = Gather.getAdInfo(entity);
            if (info != null) {
                adInfo = info;
            }
        }

        String appName = "";
        String packageName = "";
        String corporationName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
        }

        // For a CpKp ad with known info, the label of adInfo's platform is prefixed; for example,
        // a platform label "A" and an entity label "B" give "AB".
        String adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform().intValue()) + adn;
        }

        if (callback != null) {
            // The show bean puts the show id in all three id slots and -1 as the platform.
            callback.onAdShow(new SwRewardBean(
                (float) TopOnHelper.getEcpm(entity),
                entity.getShowId(),
                entity.getShowId(),
                entity.getShowId(),
                adn,
                entity.getTopOnPlacementId(),
                entity.getNetworkPlacementId(),
                appName, packageName, corporationName,
                entity.getNetworkFirmId(),
                -1,
                entity.getEncEcpmInfo(),
                entity.getSecretId(),
                entity.getAdSourceAdType()
            ));
        }
        //请求下一次广告加载
        mRewardVideoAd.load();

        // TextUtils.isEmpty also covers null, so both null and "" fall back to a generated id,
        // which is then kept in tkTransId for the close handler.
        String transId = entity.getShowId();
        if(transId == null || TextUtils.isEmpty(transId)){
            transId = UserDataUtil.generateTransId();
        }
        AppStoreTfHelper.reportRewardShow(
            activity,
            String.valueOf(TopOnHelper.getEcpm(entity)),
            adn,
            transId,
            AdType.REWARD_VIDEO
        );
        // The eCPM of this show is passed to the waterfall group check.
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(
            TopOnHelper.getEcpm(entity)
        );

        tkTransId = transId;
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        // The float window is hidden whether or not fromSuper showed it.
        FloatWindow.getInstance().hide();
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        rewardVideoError(adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        FloatWindow.getInstance().hide();

        String appName = "";
        String packageName = "";
        String corporationName = "";
        int adPlatform = -1;
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
            adPlatform = adInfo.getPlatform();
        }

        String adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform().intValue()) + adn;
        }

        // Three ids go into the reward bean: transId from the helper, showId from the entity
        // (falling back to tkTransId when empty) and the network transaction id.
        String transId = TopOnHelper.getShowId(entity);
        String showId = entity.getShowId();
        if(TextUtils.isEmpty(showId) && !TextUtils.isEmpty(tkTransId)){
            showId = tkTransId;
        }
        String adnTransId = TopOnHelper.getAdnTransId(entity);

        int risk = -1;
        // Risk defaults to -1 and is read from the "risk" extra only for Aqy ads; a missing map or
        // key, a null value or a non-Integer value leaves or keeps -1, because the catch swallows
        // the exception.
        if (TopOnHelper.isAqy(entity)) {
            try {
                Map<String, Object> infoMap = entity.getExtInfoMap();
                if (infoMap != null) {
                    if (infoMap.containsKey("risk")) {
                        risk = (Integer) infoMap.get("risk");
                    }
                }
            } catch (Exception e) {
            }
        }

        // Normal path: onReward was called earlier, so the full bean is sent with its completion
        // flag false.
        if (isReward && callback != null) {
            callback.onReward(
                new SwRewardBean(
                    (float) TopOnHelper.getEcpm(entity),
                    adnTransId,
                    transId,
                    showId,
                    adn,
                    entity.getTopOnPlacementId(),
                    entity.getNetworkPlacementId(),
                    appName, packageName, corporationName,
                    entity.getNetworkFirmId(),
                    adPlatform,
                    entity.getEncEcpmInfo(),
                    entity.getSecretId(),
                    entity.getAdSourceAdType(),
                    TopOnHelper.getCsjTransId(entity),
                    TopOnHelper.getCsjPosId(entity),
                    risk,
                    false,
                    rewardErrorCode,
                    rewardErrorMsg)
            );
        } else if (!isReward && callback != null) {
            //未发奖励时，按观看时长判断是否已看完
            if (TopOnHelper.openNoRewardReport(entity) && !isComplete) {
                // The watch-time check runs only when no-reward reporting is on and nothing has
                // marked completion; a threshold of 0 or less turns it off. Example: start 10,000
                // ms, close 40,500 ms gives 30 s (integer division); with a threshold of 30 this
                // sets complete, code "-99" and message "30".
                int csjRewardTime = SpInitConfig.getInitConfig().getCsjRewardTime();
                if (csjRewardTime > 0) {
                    long endTime = System.currentTimeMillis();
                    long diff = (endTime - startTime) / 1000L;
                    if (diff >= SpInitConfig.getInitConfig().getCsjRewardTime()) {
                        isComplete = true;
                        rewardErrorCode = "-99";
                        rewardErrorMsg = String.valueOf(diff);
                    }
                }
            }
            // A completion reward with flag true is sent only for fromPk placements; otherwise a
            // non-Adx ad shows the "watch fully" toast unless fromSuper, and an Adx ad gets
            // nothing.
            if (fromPk && TopOnHelper.openNoRewardReport(entity) && isComplete) {
                if (callback != null) {
                    callback.onReward(
                        new SwRewardBean(
                            (float) TopOnHelper.getEcpm(entity),
                            adnTransId,
                            transId,
                            showId,
                            adn,
                            entity.getTopOnPlacementId(),
                            entity.getNetworkPlacementId(),
                            appName, packageName, corporationName,
                            entity.getNetworkFirmId(),
                            adPlatform,
                            entity.getEncEcpmInfo(),
                            entity.getSecretId(),
                            entity.getAdSourceAdType(),
                            TopOnHelper.getCsjTransId(entity),
                            TopOnHelper.getCsjPosId(entity),
                            risk,
                            true,
                            rewardErrorCode,
                            rewardErrorMsg)
                    );
                }
            } else if (!TopOnHelper.isAdx(entity)) {
                if (!fromSuper) {
                    ToastUtil.showAtCenter("观看完整视频才能获取奖励哦");
                }
            }
        }

        // Sent after every reward decision, even when nothing was rewarded.
        if (callback != null) {
            callback.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onReward(ATAdInfo entity) {
        // No reward is sent from here; the bean is built in onRewardedVideoAdClosed, which reads
        // this flag.
        isReward = true;
        // The event name depends on whether the user registered today.
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }

        //保存上一次激励视频广告收益
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(entity));

        //累加激励视频广告次数
        SpAdShowTimes.addRewardVideoShowTime();

        String appName = "";
        String packageName = "";
        String corporationName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
        }

        // Same adn labelling rule as at play start.
        String adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform().intValue()) + adn;
        }

        // Built before FIRST_OPEN_APP is cleared below, so the first reward after launch still
        // reports true.
        RewardInfoBean rewardInfoBean = new RewardInfoBean(
            String.valueOf(TopOnHelper.getEcpm(entity)),
            adn,
            TopOnHelper.getRewardSegmentName(entity),
            String.valueOf(AdConfig.FIRST_OPEN_APP),
            UserTypeHelper.getUserType(),
            AdType.REWARD_VIDEO,
            appName, packageName, corporationName
        );

        ReportShRewardHelper.addRewardCpmInfo();
        AppStoreTfHelper.addRewardCpmInfo(rewardInfoBean);

        //应用启动后首个广告展示标识置为否
        AdConfig.FIRST_OPEN_APP = false;
        // Shares this reward's show id through a global field.
        AdConfig.SHOW_ID = TopOnHelper.getShowId(entity);

        Log.e(TAG, entity.toString());
    }


    @Override
    public void onAgainReward(ATAdInfo entity) {
        // A second reward is sent right away with empty app fields and platform -1; unlike the
        // first reward it does not wait for close and does not set isReward.
        if (callback != null) {
            callback.onReward(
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

        Log.e(TAG, entity.toString());
    }

    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
        // Matches the first play start for dialog and window handling, but does not record
        // startTime, refresh adInfo or start a reload.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (fromSuper) {
            FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
        } else {
            ToastUtil.showWatchAd("看完视频领奖励");
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
        // Unlike the first play end, the float window is not hidden here.
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
        rewardVideoError(adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAgainRewardFailed(ATAdInfo entity) {
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo entity, boolean success) {
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo confirmInfo) {
    }

    @Override
    public void onRewardFailed(ATAdInfo entity) {
        // Only firm ids 15 and 46 are handled; isComplete is set before the extras are read, so it
        // stays true even when the map, reward info or bundle is missing and the error fields are
        // left unchanged.
        int firmId = entity.getNetworkFirmId();
        if (firmId == 15 || firmId == 46) {
            this.isComplete = true;
            Map<String, Object> infoMap = entity.getExtInfoMap();
            if (infoMap == null) {
                return;
            }

            //从渠道返回的奖励信息中读取失败的错误码和信息
            HashMap hashMap = (HashMap) infoMap.get("at_reward_info");
            // Missing reward info ends the method with the error fields still at their earlier
            // values.
            if (hashMap == null) {
                return;
            }
            if (firmId == 46) {
                Bundle bundle = (Bundle) hashMap.get("mobrain_bundle");
                if (bundle != null) {
                    // getInt returns 0 for a missing key, so the code becomes "0"; the message
                    // defaults to "".
                    this.rewardErrorCode = String.valueOf(bundle.getInt("reward_extra_key_error_code"));
                    this.rewardErrorMsg = bundle.getString("reward_extra_key_error_msg", "");
                }
            }

            if (firmId == 15) {
                Bundle bundle = (Bundle) hashMap.get("tt_bundle");
                if (bundle != null) {
                    this.rewardErrorCode = String.valueOf(bundle.getInt("reward_extra_key_error_code"));
                    this.rewardErrorMsg = bundle.getString("reward_extra_key_error_msg", "");
                }
            }

            // Error 10111, found either as the code or inside the message, is uploaded as error
            // type 3.
            if (TextUtils.equals("10111", this.rewardErrorCode) ||
                this.rewardErrorMsg.contains("10111")) {
                AdnAdapter.getInstance().uploadError(3);
            }
        }
    }

    /**
     * Shared by load failure, play failure and second-play failure; each of these ends with
     * onError carrying the SDK's full error text.
     */
    private void rewardVideoError(String error) {
        FloatWindow.getInstance().hide();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onError("load RewardVideo  AdError.message: " + error);
        }
    }
}

/*
 * Bridges AnyThink auto-loaded rewarded-video events to the app's RewardVideoAdCallBack and to
 * several analytics reporters. The constructor pre-resolves ad source details (app name, package,
 * company) from the top ready ad. Play start refines those details and records the start time and
 * transaction id. onReward and onRewardFailed only set the isReward, isComplete and error fields;
 * onRewardedVideoAdClosed reads them at the end to decide whether the callback gets onReward, so
 * those events must arrive before close.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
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

public class AutoRewardListener extends ATRewardVideoAutoEventListener {

    private final String TAG = getClass().getSimpleName();
    private final Activity activity;
    private RewardVideoAdCallBack callback;
    private LoadingDialog loadingDialog;
    /**
     * Set by onReward; at close it selects the normal reward path.
     */
    private boolean isReward = false;
    /**
     * Set when playback ends, when onRewardFailed sees firm id 15 or 46, or at close by the
     * elapsed-time rule; it gates the fromPk fallback reward.
     */
    private boolean isComplete = false;
    private int functionId;
    /**
     * When true, play start shows the float window instead of the watch toast, and close skips the
     * incomplete-view toast.
     */
    private boolean fromSuper;
    /**
     * Lets a play judged complete but never rewarded by the SDK still reach onReward at close,
     * with the bean flagged true.
     */
    private boolean fromPk;
    /**
     * Source details from Gather. The constructor fills this for cpkp or firm 29 top ads, and play
     * start replaces it for non-cpkp ads when Gather returns one.
     */
    private AdInfo adInfo;

    /**
     * Show id recorded at play start, with a generated id as fallback; close uses it when the
     * entity's show id is empty.
     */
    private String tkTransId = "";
    /**
     * Reward failure code and message. They come from the network bundle in onRewardFailed, or are
     * set to -99 and the elapsed seconds by the close-time rule, and are passed on in the reward
     * bean.
     */
    private String rewardErrorCode = "";
    private String rewardErrorMsg = "";

    /**
     * Wall-clock millis at play start; zero until then.
     */
    private long startTime = 0;

    public AutoRewardListener(Activity activity, String placementId, int functionId, RewardVideoAdCallBack callback, LoadingDialog loadingDialog, boolean fromSuper, boolean fromPk) {
        this.activity = activity;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.functionId = functionId;
        this.fromSuper = fromSuper;
        this.fromPk = fromPk;
        tkTransId = "";
        rewardErrorCode = "";
        rewardErrorMsg = "";
        adInfo = null;
        isReward = false;
        startTime = 0;
        // Reads the top ready ad for the placement. For cpkp ads this is the only place adInfo is
        // filled, because play start keeps the existing value for them.
        ATAdInfo atTopAdInfo = ATRewardVideoAutoAd.checkAdStatus(placementId).getATTopAdInfo();
        if (atTopAdInfo != null && (TopOnHelper.isCpKp(atTopAdInfo) || atTopAdInfo.getNetworkFirmId() == 29)) {//当平台为cpkp的时候，获取最实际的平台的值
            adInfo = Gather.getAdInfo(atTopAdInfo);
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // Dismisses the loading dialog once playback begins; nulling it stops later callbacks from
        // cancelling it again.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        startTime = System.currentTimeMillis();
        String showId = entity.getShowId();
        // Falls back to a generated id so the show report and tkTransId still get an id when the
        // SDK gives none.
        if (showId == null || TextUtils.isEmpty(showId))
            showId = UserDataUtil.generateTransId();
        AppStoreTfHelper.reportRewardShow(activity, String.valueOf(TopOnHelper.getEcpm(entity)), TopOnHelper.getAdn(entity), showId, AdType.REWARD_VIDEO);
        if (!TopOnHelper.isCpKp(entity)) {//非cpkp平台时，使用展示时entity的广告信息
            AdInfo adInfo = Gather.getAdInfo(entity);
            if (adInfo != null) {
                this.adInfo = adInfo;
            }
        }
        String appName = "";
        String pkg = "";
        String corporationName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            pkg = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
        }
        String adn = TopOnHelper.getAdn(entity);
        // For cpkp ads the adn is prefixed with the adn name of the underlying platform from
        // adInfo; the same rule repeats at close and in onReward.
        if (TopOnHelper.isCpKp(entity) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
        }
        // The show bean puts the entity show id in all three id slots and -1 in the platform slot.
        if (callback != null)
            callback.onAdShow(new SwRewardBean((float) TopOnHelper.getEcpm(entity), entity.getShowId(), entity.getShowId(), entity.getShowId(), adn, entity.getTopOnPlacementId(), entity.getNetworkPlacementId(),
                appName, pkg, corporationName, entity.getNetworkFirmId(), -1, entity.getEncEcpmInfo(), entity.getSecretId(), entity.getAdSourceAdType()));
        if (fromSuper) {
            FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
        } else {
            ToastUtil.showWatchAd("看完视频领奖励");
        }
        // Passes the shown eCPM to the waterfall group check.
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(TopOnHelper.getEcpm(entity));
        // Saved for close, where it replaces an empty entity show id.
        tkTransId = showId;
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        // Marks the video as fully watched; close reads this to skip the elapsed-time rule and to
        // allow the fromPk fallback.
        isComplete = true;
        FloatWindow.getInstance().hide();
        if (callback != null)
            callback.onAdComplete();
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null)
            callback.onError(adError.getFullErrorInfo());
        FloatWindow.getInstance().hide();
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        FloatWindow.getInstance().hide();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        String appName = "";
        String pkg = "";
        String corporationName = "";
        int risk = -1;
        int adPlatform = -1;
        if (adInfo != null) {
            appName = adInfo.getAppName();
            pkg = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
            adPlatform = adInfo.getPlatform();
        }
        String adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
        }
        // The reward bean carries three ids: showId from the helper, newTransId from the entity or
        // tkTransId, and the network transaction id.
        String showId = TopOnHelper.getShowId(entity);
        String newTransId = entity.getShowId();
        if (TextUtils.isEmpty(newTransId) && !TextUtils.isEmpty(tkTransId)) {
            newTransId = tkTransId;
        }
        String adnTransId = TopOnHelper.getAdnTransId(entity);
        // For Aqy entities, risk comes from the ext map's risk entry. A missing map, a null value
        // or a non-Integer value leaves it at -1, because the exception is swallowed.
        if (TopOnHelper.isAqy(entity)) {
            try {
                Map<String, Object> map = entity.getExtInfoMap();//从扩展信息中读取风险值
                if (map != null && map.containsKey("risk")) {
                    risk = (int) map.get("risk");
                }
            } catch (Exception e) {
            }
        }
        // Normal path: the SDK reported a reward, so the bean is flagged false.
        if (isReward && callback != null) {
            callback.onReward(new SwRewardBean((float) TopOnHelper.getEcpm(entity), adnTransId, showId, newTransId, adn, entity.getTopOnPlacementId(), entity.getNetworkPlacementId(),
                appName, pkg, corporationName, entity.getNetworkFirmId(), adPlatform, entity.getEncEcpmInfo(), entity.getSecretId(), entity.getAdSourceAdType(),
                TopOnHelper.getCsjTransId(entity), TopOnHelper.getCsjPosId(entity), risk, false, rewardErrorCode, rewardErrorMsg));
        } else {
            if (!isReward && callback != null) {
                // Elapsed-time rule: it applies when no-reward reporting is open for the entity,
                // playback did not end and the configured csj reward time is positive. A play
                // lasting at least that many whole seconds then counts as complete. Example: limit
                // 30 and start 32500 ms ago give useTime 32, so isComplete is true, the code is
                // -99 and the message is 32.
                if (TopOnHelper.openNoRewardReport(entity) && !isComplete) {//奖励时长上报，当时间超出这个时间则判为激励完成
                    if (SpInitConfig.getInitConfig().getCsjRewardTime() > 0) {
                        long useTime = System.currentTimeMillis() - startTime;
                        useTime = useTime / 1000;
                        if (useTime >= SpInitConfig.getInitConfig().getCsjRewardTime()) {
                            isComplete = true;
                            rewardErrorCode = "-99";
                            rewardErrorMsg = String.valueOf(useTime);
                        }
                    }
                }
                // Fallback reward for fromPk plays judged complete; the bean is flagged true and
                // carries the error code and message.
                if (fromPk && TopOnHelper.openNoRewardReport(entity) && isComplete) {//如果是pk广告，则给予奖励
                    callback.onReward(new SwRewardBean((float) TopOnHelper.getEcpm(entity), adnTransId, showId, newTransId, adn, entity.getTopOnPlacementId(), entity.getNetworkPlacementId(),
                        appName, pkg, corporationName, entity.getNetworkFirmId(), adPlatform, entity.getEncEcpmInfo(), entity.getSecretId(), entity.getAdSourceAdType(),
                        TopOnHelper.getCsjTransId(entity), TopOnHelper.getCsjPosId(entity), risk, true, rewardErrorCode, rewardErrorMsg));
                } else {
                    // Otherwise the user sees the incomplete-view toast, unless the ad is adx or
                    // the play came from fromSuper.
                    if (!TopOnHelper.isAdx(entity) && !fromSuper)
                        ToastUtil.showAtCenter("观看完整视频才能获取奖励哦");
                }
            }
        }
        // Closed is reported after any reward callback on both branches.
        if (callback != null)
            callback.onRewardedAdClosed();
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        if (callback != null)
            callback.onAdClicked();
    }

    @Override
    public void onReward(ATAdInfo entity) {
        // Only sets the flag; the reward reaches the callback at close.
        isReward = true;
        // The event name depends on whether SpRetained says the user is on the first day after
        // registration.
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }
        // Stores the last reward eCPM and bumps the reward show count.
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(entity));
        SpAdShowTimes.addRewardVideoShowTime();
        String appName = "";
        String pkg = "";
        String corporationName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            pkg = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
        }
        String adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
        }
        RewardInfoBean rewardInfoBean = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(entity)), adn, TopOnHelper.getRewardSegmentName(entity), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, appName, pkg, corporationName);
        ReportShRewardHelper.addRewardCpmInfo();
        AppStoreTfHelper.addRewardCpmInfo(rewardInfoBean);
        // Cleared only after its value has gone into the bean, so only the first reward after it
        // is set carries true.
        AdConfig.FIRST_OPEN_APP = false;
        AdConfig.SHOW_ID = TopOnHelper.getShowId(entity);
        Log.e(TAG, entity.toString());
    }

    @Override
    public void onRewardFailed(ATAdInfo atToponData) {
        super.onRewardFailed(atToponData);
        int firmId = atToponData.getNetworkFirmId();
        // Only firm ids 15 and 46 are handled, each reading its own bundle key from the
        // at_reward_info map. A missing map or bundle returns early, leaving isComplete true but
        // the error fields unchanged.
        if (firmId == 15 || firmId == 46) {
            isComplete = true;
            Map<String, Object> map = atToponData.getExtInfoMap();
            if (map == null) {
                return;
            }
            HashMap<String, Object> hashMap = (HashMap<String, Object>) map.get("at_reward_info");
            if (hashMap == null) {
                return;
            }
            if (firmId == 46) {
                Bundle b = (Bundle) hashMap.get("mobrain_bundle");
                if (b == null) {
                    return;
                }
                rewardErrorCode = String.valueOf(b.getInt("reward_extra_key_error_code"));
                rewardErrorMsg = b.getString("reward_extra_key_error_msg", "");
            }
            if (firmId == 15) {
                Bundle b = (Bundle) hashMap.get("tt_bundle");
                if (b == null) {
                    return;
                }
                rewardErrorCode = String.valueOf(b.getInt("reward_extra_key_error_code"));
                rewardErrorMsg = b.getString("reward_extra_key_error_msg", "");
            }
            // Code 10111 is matched either as the exact code or inside the message text.
            if (TextUtils.equals("10111", rewardErrorCode) || rewardErrorMsg.contains("10111")) {
                AdnAdapter.getInstance().uploadError(3);
            }
        }
    }
}

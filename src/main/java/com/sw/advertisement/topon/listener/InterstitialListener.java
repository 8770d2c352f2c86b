/*
 * Forwards TopOn interstitial events to the app's RewardVideoAdCallBack and to its reporting
 * helpers. The show, video-start and error events each cancel the loading dialog they share and
 * then clear it. Show and video-start pass an SwRewardBean built from the ATAdInfo to onAdShow,
 * close passes one to onReward, and load or video errors pass their full error text to onError. On
 * show, reportEcpm chooses between reward-style eCPM reporting, tagged as a half or full insert,
 * and plain interstitial reporting.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.report_sh.ReportShRewardHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;
import com.sw.gather.Gather;
import com.sw.gather.model.AdInfo;

public class InterstitialListener implements ATInterstitialExListener {

  private final String adPosId;
  private final String scenarioId;
  /**
   * Set to null after its first cancel, so whichever of show, video start or error fires later
   * skips it.
   */
  private LoadingDialog loadingDialog;
  private RewardVideoAdCallBack callBack;
  private Activity activity;
  private ATInterstitial mInterstitialAd;
  private final boolean fromRewardVideo;
  private final boolean halfInsert;
  /**
   * Chooses the reporting path in onInterstitialAdShow; halfInsert only changes the type, the type
   * code and the toast on the reporting path.
   */
  private final boolean reportEcpm;
  private AdInfo adInfo;
  public InterstitialListener(Activity activity,String adPosId,String scenarioId, ATInterstitial mInterstitialAd, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
    this.activity = activity;
    this.mInterstitialAd = mInterstitialAd;
    this.callBack = callBack;
    this.loadingDialog = loadingDialog;
    this.adPosId =adPosId;
    this.scenarioId =scenarioId;
    this.fromRewardVideo = fromRewardVideo;
    this.reportEcpm = reportEcpm;
    this.halfInsert = halfInsert;
  }

  @Override
  public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

  }

  @Override
  public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

  }

  @Override
  public void onInterstitialAdLoadFail(AdError adError) {
    // Load failures and video errors end in the same place: the dialog is dismissed and the
    // callback receives the full error text.
    onInterstitialFullAdError(adError.getFullErrorInfo());
  }

  @Override
  public void onInterstitialAdLoaded() {

  }

  @Override
  public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
    if (callBack != null) {
      callBack.onAdClicked();
    }
  }

  @Override
  public void onInterstitialAdShow(ATAdInfo atAdInfo) {

    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }

    if (reportEcpm) {
      AdType type;
      String typeCode;
      // A half insert reports as INSERT with code "CP", anything else as FULL_INSERT with code
      // "QP".
      if (halfInsert) {
        type = AdType.INSERT;
        typeCode="CP";
      } else {
        type = AdType.FULL_INSERT;
        typeCode="QP";
      }
      if (callBack != null) {
        callBack.onAdShow(new SwRewardBean((float) TopOnHelper.getEcpm(atAdInfo), atAdInfo.getShowId() , atAdInfo.getShowId(),
                atAdInfo.getShowId(), TopOnHelper.getAdn(atAdInfo), atAdInfo.getTopOnPlacementId(),
                atAdInfo.getNetworkPlacementId(), "", "", "", atAdInfo.getNetworkFirmId(), -1,
                atAdInfo.getEncEcpmInfo(), atAdInfo.getSecretId(),atAdInfo.getAdSourceAdType()));

      }
      // The lookup may return null, and the app, package and corporation names then stay as empty
      // strings.
      adInfo = Gather.getAdInfo(atAdInfo);
        String appName = "";
        String packageName = "";
        String corpName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corpName = adInfo.getCorporationName();
        }
      RewardInfoBean rewardInfoBean = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
              TopOnHelper.getAdn(atAdInfo)+typeCode, typeCode,String.valueOf(AdConfig.FIRST_OPEN_APP),
              UserTypeHelper.getUserType(),type,appName,packageName,corpName);
      ReportShRewardHelper.addRewardCpmInfo();
      AppStoreTfHelper.addRewardCpmInfo(rewardInfoBean);
      // Fall back to a generated id when the ad has no show id
      String transId = atAdInfo.getShowId();
      if (transId == null || TextUtils.isEmpty(transId)) {
        transId = UserDataUtil.generateTransId();
      }
      AppStoreTfHelper.reportRewardShow(activity,String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
              TopOnHelper.getAdn(atAdInfo),transId,type);
      // Cleared after each reported show, so every later RewardInfoBean in this process carries
      // "false" unless other code sets the flag again.
      AdConfig.FIRST_OPEN_APP =false;
      if (!halfInsert) {
        // Only full-screen inserts show the watch-the-video toast.
        ToastUtil.showWatchAd("看完视频领奖励");
      }
    } else {
      if (callBack != null) {
        callBack.onAdShow(new SwRewardBean((float) TopOnHelper.getEcpm(atAdInfo), atAdInfo.getShowId() , atAdInfo.getShowId(),
                atAdInfo.getShowId(), TopOnHelper.getAdn(atAdInfo), atAdInfo.getTopOnPlacementId(),
                atAdInfo.getNetworkPlacementId(), "", "", "", atAdInfo.getNetworkFirmId(), -1,
                atAdInfo.getEncEcpmInfo(), atAdInfo.getSecretId(),atAdInfo.getAdSourceAdType()));
      }
      String transId = atAdInfo.getShowId();
      if (transId == null || TextUtils.isEmpty(transId)) {
        transId = UserDataUtil.generateTransId();
      }
      // Without eCPM reporting, the show is recorded as NORMAL_INSERT whatever halfInsert is.
      AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)),
              TopOnHelper.getAdn(atAdInfo), transId, AdType.NORMAL_INSERT);
    }
    KLog.e("fuck==onInterstitialAdShow");
  }

  @Override
  public void onInterstitialAdClose(ATAdInfo atAdInfo) {

    if (callBack != null) {
      // The reward goes to the callback when the ad closes, whether or not the video reached its
      // end. Video end only triggers onAdComplete.
      callBack.onReward(new SwRewardBean((float) TopOnHelper.getEcpm(atAdInfo), atAdInfo.getShowId() , atAdInfo.getShowId(),
              atAdInfo.getShowId(), TopOnHelper.getAdn(atAdInfo), atAdInfo.getTopOnPlacementId(),
              atAdInfo.getNetworkPlacementId(), "", "", "", atAdInfo.getNetworkFirmId(), -1,
              atAdInfo.getEncEcpmInfo(), atAdInfo.getSecretId(),atAdInfo.getAdSourceAdType()));
    }
  }

  @Override
  public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }

    if (callBack != null) {
      // Video start calls onAdShow again, separately from onInterstitialAdShow, but records no
      // eCPM data. When both events fire, the callback receives onAdShow twice.
      callBack.onAdShow(new SwRewardBean((float) TopOnHelper.getEcpm(atAdInfo), atAdInfo.getShowId() , atAdInfo.getShowId(),
              atAdInfo.getShowId(), TopOnHelper.getAdn(atAdInfo), atAdInfo.getTopOnPlacementId(),
              atAdInfo.getNetworkPlacementId(), "", "", "", atAdInfo.getNetworkFirmId(), -1,
              atAdInfo.getEncEcpmInfo(), atAdInfo.getSecretId(),atAdInfo.getAdSourceAdType()));
    }
    KLog.e("fuck==onInterstitialAdVideoStart");
  }

  @Override
  public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    if (callBack != null) {
      callBack.onAdComplete();
    }
  }

  @Override
  public void onInterstitialAdVideoError(AdError adError) {
    onInterstitialFullAdError(adError.getFullErrorInfo());
  }

  /**
   * Dismisses the dialog before reporting the error, so a failed load or playback does not leave
   * the loading indicator on screen.
   */
  private void onInterstitialFullAdError(String errorInfo) {
    if (loadingDialog != null) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
    if (callBack != null) {
      callBack.onError(errorInfo);
    }
  }

}

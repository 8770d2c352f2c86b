/*
 * Forwards TopOn native-ad impressions and clicks to a BaseAdCallBack. Each impression is also
 * recorded with AppStoreTfHelper as an INFO_FLOW eCPM entry. Video start, end and progress events
 * are ignored.
 */
package com.sw.advertisement.topon.listener;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.BaseAdCallBack;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.entity.SwRewardBean;

public class NativeEventListener implements ATNativeEventListener {

  private BaseAdCallBack callBack;
  private Context context;

  public NativeEventListener(Context context, BaseAdCallBack callBack) {
    this.callBack = callBack;
    this.context = context;
  }

  @Override
  public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
    if (callBack != null) {
      // The ecpm, network, placement and encrypted-eCPM fields come from the ATAdInfo, and the
      // show id fills three fields. The fourth-from-last argument is fixed at -1.
      callBack.onAdShow(new SwRewardBean((float) TopOnHelper.getEcpm(entity), entity.getShowId() , entity.getShowId(),
              entity.getShowId(), TopOnHelper.getAdn(entity), entity.getTopOnPlacementId(),
              entity.getNetworkPlacementId(), "", "", "", entity.getNetworkFirmId(), -1,
              entity.getEncEcpmInfo(), entity.getSecretId(),entity.getAdSourceAdType()));
    }
    // Fall back to a generated id when the ad has no show id
    String transId = entity.getShowId();
    if (transId == null || TextUtils.isEmpty(transId)) {
      transId = UserDataUtil.generateTransId();
    }
    // The show id is the transaction id, or a generated one when it is empty, and the eCPM is
    // passed as its decimal string.
    AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(entity)),TopOnHelper.getAdn(entity),transId,
            AdType.INFO_FLOW);
  }

  @Override
  public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
    if (callBack != null) {
      callBack.onAdClicked();
    }
  }

  @Override
  public void onAdVideoStart(ATNativeAdView view) {

  }

  @Override
  public void onAdVideoEnd(ATNativeAdView view) {

  }

  @Override
  public void onAdVideoProgress(ATNativeAdView view, int progress) {

  }
}

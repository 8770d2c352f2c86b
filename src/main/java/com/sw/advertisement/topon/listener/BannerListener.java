/*
 * Forwards AnyThink banner events to a BaseAdCallBack and reports each shown banner with its eCPM.
 * A failed load or a close hides the container view. Deeplink, download-confirm, refresh and
 * loaded events are ignored.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.BaseAdCallBack;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.entity.SwRewardBean;

public class BannerListener implements ATBannerExListener {

    private ViewGroup container;
    private BaseAdCallBack callBack;
    private Activity activity;

    public BannerListener(Activity activity, ViewGroup container, BaseAdCallBack callBack) {
        this.container = container;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    @Override
    public void onBannerFailed(AdError adError) {
        if (callBack != null)
            callBack.onError(adError.getFullErrorInfo());
        // GONE hides the banner area so a failed slot takes no layout space.
        if (container != null)
            container.setVisibility(View.GONE);
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
        if (callBack != null)
            callBack.onAdClicked();
    }

    @Override
    public void onBannerShow(ATAdInfo entity) {
        // Unlike the rewarded listener, this bean has empty app name, package and company fields
        // and -1 in the platform slot.
        if (callBack != null)
            callBack.onAdShow(new SwRewardBean((float) TopOnHelper.getEcpm(entity), entity.getShowId(), entity.getShowId(), entity.getShowId(), TopOnHelper.getAdn(entity), entity.getTopOnPlacementId(), entity.getNetworkPlacementId(),
                "", "", "", entity.getNetworkFirmId(), -1, entity.getEncEcpmInfo(), entity.getSecretId(), entity.getAdSourceAdType()));
        String showId = entity.getShowId();
        // A generated id replaces an empty SDK show id in the report.
        if (showId == null || TextUtils.isEmpty(showId))
            showId = UserDataUtil.generateTransId();
        AppStoreTfHelper.addOtherCpmInfo(String.valueOf(TopOnHelper.getEcpm(entity)), TopOnHelper.getAdn(entity), showId, AdType.BANNER);
    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        // A closed banner also frees its container's space.
        if (container != null)
            container.setVisibility(View.GONE);
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {

    }

    @Override
    public void onBannerLoaded() {

    }
}

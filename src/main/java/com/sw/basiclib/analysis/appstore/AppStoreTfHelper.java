package com.sw.basiclib.analysis.appstore;

import android.content.Context;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.sw.SwTfHelper;
import com.sw.basiclib.entity.RewardInfoBean;

/**
 * A thin facade that forwards every call to SwTfHelper.
 */
public class AppStoreTfHelper {

    public static void init(String appKey, String appSecret, String channel, String token) {
        SwTfHelper.init(appKey, appSecret, channel, token);
    }

    /**
     * Binding is done through SwTfHelper.splashActive.
     */
    public static void bindPlatform(Context context) {
        SwTfHelper.splashActive(context);
    }


    public static void addRewardCpmInfo(RewardInfoBean rewardInfoBean) {
        SwTfHelper.addRewardCpmInfo(rewardInfoBean);
    }


    /**
     * The context is not used. The three strings are forwarded in order to addAdLog.
     */
    public static void reportRewardShow(Context context, String transId, String adSource,
                                        String adPlacementId, AdType adType) {
        SwTfHelper.addAdLog(transId, adSource, adPlacementId, adType);
    }

    /**
     * Uses the same addAdLog as reportRewardShow. Here the first three arguments are
     * advertiserInfo, orderId and transId.
     */
    public static void addOtherCpmInfo(String advertiserInfo, String orderId, String transId, AdType type) {
        SwTfHelper.addAdLog(advertiserInfo, orderId, transId, type);
    }

    /**
     * The context is not used.
     */
    public static void reportRetainedNextDay(Context context) {
        SwTfHelper.reportRetainedNextDay();
    }


    public static void updateToken(String token) {
        SwTfHelper.updateToken(token);
    }
}

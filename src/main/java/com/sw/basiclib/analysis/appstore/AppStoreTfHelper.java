package com.sw.basiclib.analysis.appstore;

import android.content.Context;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.sw.SwTfHelper;
import com.sw.basiclib.entity.RewardInfoBean;

/**
 * A thin facade that forwards every call to SwTfHelper.
 */
public class AppStoreTfHelper {

    public static void init(String appId, String imei, String mac, String androidId) {
        SwTfHelper.init(appId, imei, mac, androidId);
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
     * The context is not used. The cpm, adn and transaction id are forwarded in order to addAdLog.
     */
    public static void reportRewardShow(Context context, String cpm, String adn,
                                        String transId, AdType type) {
        SwTfHelper.addAdLog(cpm, adn, transId, type);
    }

    /**
     * Uses the same addAdLog as reportRewardShow, with the same cpm, adn and transaction id.
     */
    public static void addOtherCpmInfo(String cpm, String adn, String transId, AdType type) {
        SwTfHelper.addAdLog(cpm, adn, transId, type);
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

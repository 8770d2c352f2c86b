package com.pritania.advertisement;

import android.app.Activity;
import android.view.ViewGroup;

import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 信息流广告：fills a screen's or dialog's ad slot. Nothing is loaded while feed ads are switched
 * off by the server (FEEDS_CLOSE).
 */
public class InfoFlowAdHelper {

    /**
     * The ad is sized to the screen width at TopOn's 300:180 shape.
     */
    public static void initAd(Activity activity, ViewGroup container) {
        if (AdConfig.FEEDS_CLOSE) {
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = width * 180 / 300;
        AdManage.getInstance().showInfoFlowAd(activity, container, null, width, height);
    }
}

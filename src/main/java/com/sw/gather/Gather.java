package com.sw.gather;

import com.anythink.core.api.ATAdInfo;
import com.sw.gather.model.AdInfo;

/**
 * 广告素材采集. The creative details (advertised app, package, company, real platform) live in the
 * network SDKs' own ad objects, which the TopOn API does not hand out; the ads served here carry
 * none, so nothing is known about them.
 */
public class Gather {

    /**
     * 获取广告素材信息, or null when the ad's details are unknown.
     */
    public static AdInfo getAdInfo(ATAdInfo atAdInfo) {
        return null;
    }

    /**
     * 移除缓存中的广告. TopOn gives no way to drop a single cached ad, so the cache is left as it is.
     */
    public static void rmAd(ATAdInfo atAdInfo) {
    }

    /**
     * 是否优先拉起：whether the page should prefer a later cached ad promoting packageName. Without
     * creative details there is no such ad.
     */
    public static boolean reverse(String showPage, String packageName) {
        return false;
    }
}

/*
 * Persists sw channel activation state in MMKV through MmkvHelper: a bound flag, a next-day
 * retention flag and the activation dataId. SwTfHelper reads and writes all three, using the flags
 * to stop repeat uploads.
 */
package com.sw.basiclib.analysis.appstore.sw;

import com.sw.basiclib.utils.MmkvHelper;

/**
 * sw渠道投放缓存
 */

public class SpSwTf {

    /**
     * 是否激活过
     */
    private static final String BIND_SW_INFO = "BIND_SW_INFO";

    private static final String REPORT_RETAIN_NEXT_DAY = "REPORT_RETAIN_NEXT_DAY";

    /**
     * 激活数据id
     */
    private static final String SPLASH_ACTIVE_DATA_ID = "SPLASH_ACTIVE_DATA_ID";

    /**
     * 保存激活成功
     */
    public static void saveBind() {
        MmkvHelper.getMmkv().encode(BIND_SW_INFO, true);
    }

    /**
     * 是否激活上传过
     */
    public static boolean isBind() {
        // Defaults to false, so a device with no stored value counts as not yet activated and
        // splashActive keeps sending.
        return MmkvHelper.getMmkv().decodeBool(BIND_SW_INFO, false);
    }

    /**
     * 保存次日留存上传过
     */
    public static void saveReportRetainNextDay() {
        MmkvHelper.getMmkv().encode(REPORT_RETAIN_NEXT_DAY, true);
    }

    /**
     * 是否次日留存上传过
     */
    public static boolean isReportRetainNextDay() {
        return MmkvHelper.getMmkv().decodeBool(REPORT_RETAIN_NEXT_DAY, false);
    }

    /**
     * 保存激活数据id
     */
    public static void saveSplashActiveDataId(int dataId) {
        // Written only when the activation reply holds a nonzero id, just before saveBind.
        MmkvHelper.getMmkv().encode(SPLASH_ACTIVE_DATA_ID, dataId);
    }

    /**
     * 获取激活数据id
     */
    public static int getSplashActiveDataId() {
        // Returns 0 when nothing is stored; addRewardCpmInfo treats 0 as no id and leaves dataId
        // out of its payload.
        return MmkvHelper.getMmkv().decodeInt(SPLASH_ACTIVE_DATA_ID, 0);
    }

}

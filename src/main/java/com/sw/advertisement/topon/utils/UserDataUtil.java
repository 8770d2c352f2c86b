/*
 * Builds the extra user data and the transaction ids that go with ad requests. init stores the app
 * id in a static field that getCustomData and both generateTransId methods read, so it must run
 * first or those methods use an empty app id. getCustomData gathers device identifiers and a given
 * transaction id into a UserExtra and returns it as JSON.
 */
package com.sw.advertisement.topon.utils;

import android.content.Context;

import com.lanrotro.umeng.OaidHelper;
import com.sw.advertisement.topon.entity.UserExtra;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.JsonUtil;
import com.sw.basiclib.utils.UuidHelper;

import java.util.Random;
import java.util.UUID;

public class UserDataUtil {
    /**
     * Empty until init runs; it is appended as it is, so an empty value simply drops out of the
     * JSON and the transaction id.
     */
    private static String mAppId = "";
    /**
     * Shared by every generateTransId call to make the random suffix.
     */
    protected static Random random = new Random();


    public static void init(String appId) {
        mAppId = appId;
    }

    /**
     * 获取额外信息Json字符串
     * @see UserDataUtil#generateTransId(String)
     */
    public static String getCustomData(Context mContext, String transId) {
        UserExtra userExtra = new UserExtra();
        userExtra.setOaid(OaidHelper.getOaid());
        userExtra.setAndroidId(UuidHelper.getAndroidId(mContext));
        userExtra.setImei(UuidHelper.getImei(mContext));
        userExtra.setMac(UuidHelper.getMacAddress(mContext));
        userExtra.setAppId(mAppId);
        userExtra.setSwTransId(transId);
        return JsonUtil.toJson(userExtra);
    }
    /**
     * 生成流水号：时间戳 + Appid + userId + UUID + 随机数
     * {@link UserDataUtil#getCustomData(Context,String)} transID
     *
     * @param userId 用户唯一ID
     */
    public static String generateTransId(String userId) {
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        String uuid = UUID.randomUUID().toString();
        // The parts are joined with no separators, and nextInt(9999) gives 0 to 9998 with no
        // padding. For example, time 1000, app id A, user u, uuid x and random 7 give 1000Aux7. A
        // null userId appears as the text null.
        stringBuilder.append(mAppId).append(userId).append(uuid).append(random.nextInt(9999));
        return stringBuilder.toString();
    }
    public static String generateTransId() {
        // Same layout as generateTransId(String), but the user id comes from the stored user info
        // instead of a parameter.
        String userId= SpUser.getUserInfo().getUserId();
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        String uuid = UUID.randomUUID().toString();
        stringBuilder.append(mAppId).append(userId).append(uuid).append(random.nextInt(9999));
        return stringBuilder.toString();
    }
}

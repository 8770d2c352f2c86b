/*
 * Persists the user profile as Gson JSON under "user_info" in shared preferences and parses it
 * again on every read. The login, phone-binding and flag checks all go through that parse. clear
 * removes the profile together with the "user_token" entry that getToken reads.
 */
package com.sw.basiclib.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.utils.SPUtils;

public class SpUser {

    private static Gson mGson = new Gson();

    private static final String USER_INFO = "user_info";
    private static final String USER_TOKEN = "user_token";

    public static boolean checkLogin() {
        if (getUserInfo() == null) {
            return false;
        } else {
            // A user counts as logged in only when uid is non-empty; this line parses the stored
            // JSON a second time.
            return !TextUtils.isEmpty(getUserInfo().getUid());
        }
    }

    public static boolean checkBindPhone() {
        if (getUserInfo() == null) {
            return false;
        } else {
            return !TextUtils.isEmpty(getUserInfo().getPhone());
        }
    }

    public static void saveUserInfo(UserInfoEntity infoEntity) {
        SPUtils.put(USER_INFO, mGson.toJson(infoEntity));
    }

    public static UserInfoEntity getUserInfo() {
        String userinfo = (String) SPUtils.get(USER_INFO, "");
        if (!TextUtils.isEmpty(userinfo)) {
            return mGson.fromJson(userinfo, UserInfoEntity.class);
        }
        // When nothing is stored a fresh entity is returned, so openGdt reports true and
        // getWaterFlow returns "".
        return new UserInfoEntity();
    }

    public static void clear() {
        SPUtils.remove(USER_INFO);
        SPUtils.remove(USER_TOKEN);
    }

    public static boolean openGdt() {
        UserInfoEntity entity = getUserInfo();
        return entity == null ? true : entity.getOpenGdt();
    }

    public static String getWaterFlow() {
        UserInfoEntity entity = getUserInfo();
        return entity == null ? "" : entity.getWaterflow();
    }

    public static String getToken() {
        return (String) SPUtils.get(USER_TOKEN, "");
    }

}

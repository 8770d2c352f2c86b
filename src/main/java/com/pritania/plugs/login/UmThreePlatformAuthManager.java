/*
 * Starts a QQ or WeChat authorization through the Umeng share SDK and reports the outcome to a
 * ThreePlatformAuthListener. login first checks that the chosen client is installed. If it is not,
 * a toast appears and onNoInstall runs. Otherwise getPlatformInfo asks Umeng for the user profile,
 * and UmAuthListener gets the listener and the context.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Context;

import com.pritania.util.ToastUtil;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方授权（微信、QQ），取到的用户信息由 UmAuthListener 转成 ThreePlatformUserInfoEntity。
 * context 需是 Activity。
 */
public class UmThreePlatformAuthManager {

    private final Context mContext;

    public UmThreePlatformAuthManager(Context context) {
        mContext = context;
    }

    /**
     * QQ 走 QQ，其他（含空）走微信
     */
    public void login(LoginPlatform platform, ThreePlatformAuthListener listener) {
        SHARE_MEDIA media = platform == LoginPlatform.QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        // mContext must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) mContext;
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        if (!umShareAPI.isInstall(activity, media)) {
            ToastUtil.show(media == SHARE_MEDIA.QQ ? "请先安装QQ" : "请先安装微信");
            listener.onNoInstall();
            return;
        }
        umShareAPI.getPlatformInfo(activity, media, new UmAuthListener(listener, mContext));
    }
}

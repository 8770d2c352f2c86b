/*
 * Adapts social-login authorization callbacks into ThreePlatformAuthListener events. On completion
 * for action 0 or 2 it reads the profile map with keys that differ by platform and hands a
 * ThreePlatformUserInfoEntity to the listener; action 1 reports null. Errors and cancellations
 * show a toast for actions 0 and 2 and always notify the listener when one is set.
 */
package com.pritania.plugs.login;

import android.content.Context;

import com.pritania.config.ConfigManager;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmAuthListener implements UMAuthListener {

    private ThreePlatformAuthListener mThreePlatformAuthListener;
    private final Context mContext;

    public UmAuthListener(ThreePlatformAuthListener threePlatformAuthListener, Context context) {
        mThreePlatformAuthListener = threePlatformAuthListener;
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // WeChat keeps its own unionid and openid; the ternary below yields Wechat in this branch.
        if ((action == 0 || action == 2) && platform == SHARE_MEDIA.WEIXIN) {
            String unionid = data.get("unionid");
            String openid = data.get("openid");
            String screen_name = data.get("name");
            String iconurl = data.get("iconurl");
            LoginPlatform loginPlatform = platform == SHARE_MEDIA.QQ ? LoginPlatform.QQ : LoginPlatform.Wechat;
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(unionid, screen_name, iconurl, openid, loginPlatform));
            }
        } else if ((action == 0 || action == 2) && platform == SHARE_MEDIA.QQ) {
            // The QQ id is built by prefixing the configured AD_ID to the returned openid, and the
            // four-argument constructor leaves openId null.
            String unionid = ConfigManager.getInstance().getAD_ID() + data.get("openid");
            // QQ returns its name and avatar under screen_name and profile_image_url rather than
            // name and iconurl.
            String screen_name = data.get("screen_name");
            String iconurl = data.get("profile_image_url");
            LoginPlatform loginPlatform = platform == SHARE_MEDIA.QQ ? LoginPlatform.QQ : LoginPlatform.Wechat;
            if (mThreePlatformAuthListener != null) {
                mThreePlatformAuthListener.onAuthComplete(new ThreePlatformUserInfoEntity(unionid, screen_name, iconurl, loginPlatform));
            }
        } else if (action == 1) {
            if (mThreePlatformAuthListener != null) {
                // Action 1 completes with a null entity, so listeners must accept null.
                mThreePlatformAuthListener.onAuthComplete(null);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The toast is limited to actions 0 and 2, while the listener is told of every error.
        if (action == 0 || action == 2) {
            ToastUtil.show("授权失败");
        }
        if (null != mThreePlatformAuthListener) {
            mThreePlatformAuthListener.onAuthError();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        if (action == 0 || action == 2) {
            ToastUtil.show("授权取消");
        }
        if (null != mThreePlatformAuthListener) {
            mThreePlatformAuthListener.onAuthCancel();
        }
    }
}

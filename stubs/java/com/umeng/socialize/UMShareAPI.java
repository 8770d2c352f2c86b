// Stand-in for Umeng social's UMShareAPI. No WeChat/QQ client is reached: every platform counts
// as installed, and a sign-in completes at once on the main thread with a profile made from this
// device (a stable id: ANDROID_ID, else a UUID kept in preferences), so the app's own login runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /** Completes at once (action 2, profile read) with the device-made profile. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = profile(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    /** Both key sets: WeChat's (unionid, openid, name, iconurl) and QQ's (openid, screen_name, profile_image_url). */
    private Map<String, String> profile(SHARE_MEDIA platform) {
        String deviceId = deviceId();
        String prefix = platform == SHARE_MEDIA.QQ ? "qq_" : "wx_";
        String name = (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + deviceId.substring(0, 6);
        Map<String, String> data = new HashMap<>();
        data.put("unionid", prefix + "union_" + deviceId);
        data.put("openid", prefix + deviceId);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        return data;
    }

    private String deviceId() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && androidId.length() >= 6) {
            return androidId;
        }
        SharedPreferences sp = mContext.getSharedPreferences("umeng_socialize_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("device_id", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", uuid).apply();
        }
        return uuid;
    }
}

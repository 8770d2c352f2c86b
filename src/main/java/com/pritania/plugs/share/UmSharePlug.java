/*
 * Keeps the Umeng key and the WeChat and QQ credentials, and sets up the SDK in two steps. preInit
 * registers the app key with the install channel. init then completes setup and configures WeChat
 * and QQ. share opens Umeng's share panel with an invitation text built from the app name. The
 * lazily created singleton holds no state of its own.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Context;

import com.pritania.config.ConfigManager;
import com.pritania.plugs.meta.MetaDataPlug;
import com.sw.basiclib.utils.ChannelHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟：同意协议前只做预初始化，同意后（SpFirst.isKnow）再正式初始化并配置微信、QQ
 */
public class UmSharePlug {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    private volatile static UmSharePlug _instance;

    public static UmSharePlug getInstance() {
        if (_instance == null) {
            synchronized (UmSharePlug.class) {
                if (_instance == null) {
                    _instance = new UmSharePlug();
                }
            }
        }
        return _instance;
    }

    public void preInit(Context context) {
        // The channel comes from ChannelHelper for both preInit and init, so both steps report the
        // same source.
        UMConfigure.preInit(context, UMENG_APP_KEY, ChannelHelper.getChannel(context));
    }

    public void init(Context context) {
        // DEVICE_TYPE_PHONE marks the device as a phone. The empty last argument is the push
        // secret, which is left blank.
        UMConfigure.init(context, UMENG_APP_KEY, ChannelHelper.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "");
        // The WeChat app id is read from ConfigManager when init runs, while the secret is the
        // constant above.
        PlatformConfig.setWeixin(ConfigManager.getInstance().WECHAT_APP_ID, WECHAT_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
    }

    /**
     * 分享本应用，用户在面板里选微信或 QQ
     */
    public void share(Activity activity, UmShareListener listener) {
        // The panel offers only WeChat and QQ. open shows it, and the result for the platform the
        // user picks reaches listener.
        new ShareAction(activity)
                .withText(MetaDataPlug.getAppName(activity) + "，免费领皮肤，快来一起玩吧！")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .setCallback(listener)
                .open();
    }
}

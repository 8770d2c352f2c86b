/*
 * Maps the static app selector to a Config. getInstance switches on app and builds a new Config
 * from four strings per variant, the last being the shared policy host joined with a per-app page
 * name. Nothing is cached, so a later change to app takes effect on the next call, while Config
 * objects already handed out keep their old values. A value with no case reaches the default
 * branch and throws.
 */
package com.pritania.config;

/**
 * 按应用选配置。app 默认 QuYouXia（与 AdConfigManager 相同），MyApplication.initApp 按包名改写，
 * 因此要在第一次 getInstance 之前设置好。
 */
public class ConfigManager {

    /**
     * 配置的应用
     */
    public static APP app = APP.QuYouXia;

    /**
     * Every privacy-policy URL below starts with this base and each case appends its own file
     * name, so changing it moves all of them at once.
     */
    private static final String PRIVACY_POLICY_HOST = "http://www.app-host.example/static/html/";

    /**
     * 每次调用都新建一个 Config，取的是当时 app 的配置
     */
    public static Config getInstance() {
        // app is read at call time; if it is null, the switch throws NullPointerException before
        // any case runs.
        switch (app) {
            // Example: with app left at QuYouXia, the fourth argument is this host plus
            // privacy_quyouxia.html, and the other three are this case's literal ids.
            case QuYouXia:
                // Arguments follow the constructor's order: ad id, WeChat app id, platform id,
                // policy URL. Swapping two of them still compiles but puts each string in the
                // wrong field.
                return new Config("YOUR_QUYOUXIA_AD_ID", "YOUR_QUYOUXIA_WECHAT_APP_ID", "YOUR_QUYOUXIA_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_quyouxia.html");
            case GameBox:
                return new Config("YOUR_GAMEBOX_AD_ID", "YOUR_GAMEBOX_WECHAT_APP_ID", "YOUR_GAMEBOX_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_gamebox.html");
            case HeHeBoxHuaWei:
                return new Config("YOUR_HEHEBOXHUAWEI_AD_ID", "YOUR_HEHEBOXHUAWEI_WECHAT_APP_ID", "YOUR_HEHEBOXHUAWEI_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_heheboxhuawei.html");
            case FullSkinBoss:
                return new Config("YOUR_FULLSKINBOSS_AD_ID", "YOUR_FULLSKINBOSS_WECHAT_APP_ID", "YOUR_FULLSKINBOSS_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_fullskinboss.html");
            case V10God:
                return new Config("YOUR_V10GOD_AD_ID", "YOUR_V10GOD_WECHAT_APP_ID", "YOUR_V10GOD_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_v10god.html");
            case FunnySkinGrab:
                return new Config("YOUR_FUNNYSKINGRAB_AD_ID", "YOUR_FUNNYSKINGRAB_WECHAT_APP_ID", "YOUR_FUNNYSKINGRAB_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_funnyskingrab.html");
            case HomeOfPlayingSkin:
                return new Config("YOUR_HOMEOFPLAYINGSKIN_AD_ID", "YOUR_HOMEOFPLAYINGSKIN_WECHAT_APP_ID", "YOUR_HOMEOFPLAYINGSKIN_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_homeofplayingskin.html");
            case AllNationalReceiveWelfare:
                return new Config("YOUR_ALLNATIONALRECEIVEWELFARE_AD_ID", "YOUR_ALLNATIONALRECEIVEWELFARE_WECHAT_APP_ID", "YOUR_ALLNATIONALRECEIVEWELFARE_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_allnationalreceivewelfare.html");
            case DailyGetSkin:
                return new Config("YOUR_DAILYGETSKIN_AD_ID", "YOUR_DAILYGETSKIN_WECHAT_APP_ID", "YOUR_DAILYGETSKIN_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_dailygetskin.html");
            // Each page name is privacy_ plus the lowercased enum name. FunnySkinGrabOppo gives
            // privacy_funnyskingraboppo.html, which is separate from FunnySkinGrab's page.
            case FunnySkinGrabOppo:
                return new Config("YOUR_FUNNYSKINGRABOPPO_AD_ID", "YOUR_FUNNYSKINGRABOPPO_WECHAT_APP_ID", "YOUR_FUNNYSKINGRABOPPO_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_funnyskingraboppo.html");
            // Store variants such as this one and HeHeBoxHuaWei each have their own case and ids
            // rather than sharing the base app's.
            case FullSkinBossHuaWei:
                return new Config("YOUR_FULLSKINBOSSHUAWEI_AD_ID", "YOUR_FULLSKINBOSSHUAWEI_WECHAT_APP_ID", "YOUR_FULLSKINBOSSHUAWEI_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_fullskinbosshuawei.html");
            case FreeGetSkin:
                return new Config("YOUR_FREEGETSKIN_AD_ID", "YOUR_FREEGETSKIN_WECHAT_APP_ID", "YOUR_FREEGETSKIN_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_freegetskin.html");
            case FreeGetSkinCx:
                return new Config("YOUR_FREEGETSKINCX_AD_ID", "YOUR_FREEGETSKINCX_WECHAT_APP_ID", "YOUR_FREEGETSKINCX_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_freegetskincx.html");
            case KingCall:
                return new Config("YOUR_KINGCALL_AD_ID", "YOUR_KINGCALL_WECHAT_APP_ID", "YOUR_KINGCALL_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_kingcall.html");
            case SkinFreeGet:
                return new Config("YOUR_SKINFREEGET_AD_ID", "YOUR_SKINFREEGET_WECHAT_APP_ID", "YOUR_SKINFREEGET_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_skinfreeget.html");
            case ChatLand:
                return new Config("YOUR_CHATLAND_AD_ID", "YOUR_CHATLAND_WECHAT_APP_ID", "YOUR_CHATLAND_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_chatland.html");
            case QuBaiNa:
                return new Config("YOUR_QUBAINA_AD_ID", "YOUR_QUBAINA_WECHAT_APP_ID", "YOUR_QUBAINA_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_qubaina.html");
            case SkinChangeKing144:
                return new Config("YOUR_SKINCHANGEKING144_AD_ID", "YOUR_SKINCHANGEKING144_WECHAT_APP_ID", "YOUR_SKINCHANGEKING144_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_skinchangeking144.html");
            case YFreeGetSkin203:
                return new Config("YOUR_YFREEGETSKIN203_AD_ID", "YOUR_YFREEGETSKIN203_WECHAT_APP_ID", "YOUR_YFREEGETSKIN203_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_yfreegetskin203.html");
            case YSkinChangeKing188:
                return new Config("YOUR_YSKINCHANGEKING188_AD_ID", "YOUR_YSKINCHANGEKING188_WECHAT_APP_ID", "YOUR_YSKINCHANGEKING188_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_yskinchangeking188.html");
            case FreeGetSkin30:
                return new Config("YOUR_FREEGETSKIN30_AD_ID", "YOUR_FREEGETSKIN30_WECHAT_APP_ID", "YOUR_FREEGETSKIN30_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_freegetskin30.html");
            case FreeGetSkin100:
                return new Config("YOUR_FREEGETSKIN100_AD_ID", "YOUR_FREEGETSKIN100_WECHAT_APP_ID", "YOUR_FREEGETSKIN100_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_freegetskin100.html");
            case SkinShenHao:
                return new Config("YOUR_SKINSHENHAO_AD_ID", "YOUR_SKINSHENHAO_WECHAT_APP_ID", "YOUR_SKINSHENHAO_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_skinshenhao.html");
            case IWantToWinSkin:
                return new Config("YOUR_IWANTTOWINSKIN_AD_ID", "YOUR_IWANTTOWINSKIN_WECHAT_APP_ID", "YOUR_IWANTTOWINSKIN_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_iwanttowinskin.html");
            case YuanQiHuanFu:
                return new Config("YOUR_YUANQIHUANFU_AD_ID", "YOUR_YUANQIHUANFU_WECHAT_APP_ID", "YOUR_YUANQIHUANFU_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_yuanqihuanfu.html");
            case SkinTycoon:
                return new Config("YOUR_SKINTYCOON_AD_ID", "YOUR_SKINTYCOON_WECHAT_APP_ID", "YOUR_SKINTYCOON_PLATFORM_ID", PRIVACY_POLICY_HOST + "privacy_skintycoon.html");
            // All 26 APP constants have a case above, so this branch runs only for a constant
            // added to APP without a matching case, and the message names it through its toString.
            // Java also needs this branch for the method to compile, because a classic switch over
            // an enum is not treated as exhaustive.
            default:
                // Because this throws instead of returning null, callers never receive a null
                // Config.
                throw new IllegalStateException("no config for " + app);
        }
    }
}

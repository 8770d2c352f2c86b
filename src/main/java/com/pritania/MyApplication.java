/*
 * Application entry point. onCreate stores the static instance first, then sets up storage,
 * toasts, the channel and logging, picks the per-package app configuration, sets up HTTP, and
 * pre-initializes sharing before calling initSDK(). initSDK() does nothing until SpFirst.isKnow()
 * is true; it is static and reads the instance field, so onCreate must have run. Activity tracking
 * is kept in a static helper that exitApp() and getActivityList() delegate to, and a front/back
 * listener starts and stops background music. A static registry of TextViews lets updateScore()
 * and updateActive() push stored values into whichever screens have registered a view.
 */
package com.pritania;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.moor.imkf.utils.YKFUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.style.BlackToastStyle;
import com.lanrotro.umeng.OaidHelper;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.music.SpMusic;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.http.HttpConfig;
import com.pritania.plugs.bugly.BuglyPlug;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.service.BgmService;
import com.pritania.util.AppFrontBackHelper;
import com.pritania.util.AppUtils;
import com.pritania.super_doubling.DeviceUtils;
import com.pritania.util.MyUncaughtExceptionHandler;
import com.pritania.util.NeverCrash;
import com.pritania.util.ToastUtil;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.LinkedList;

public class MyApplication extends BaseApplication {

    /**
     * Null until onCreate runs, so getAppContext() returns null before that point.
     */
    private static MyApplication instance;
    /**
     * Assigned during onCreate when the callbacks are registered; exitApp() and getActivityList()
     * depend on it.
     */
    private static MyActivityLifecycleCallbacks mActivityLifecycleHelper;

    public static Context getAppContext() {
        return instance;
    }

    public static MyActivityLifecycleCallbacks getActivityLifecycleHelper() {
        return mActivityLifecycleHelper;
    }

    /**
     * 应用初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything below, because initSDK() and initTbs() read the context
        // through this field.
        instance = this;

        //mmkv初始化
        MMKV.initialize(instance);

        //吐司初始化
        ToastUtil.initContext(instance);

        // Takes the application context, like the two setup calls before it.
        ChannelHelper.init(instance);

        // This is the library's toast utility, distinct from the project ToastUtil set up above;
        // the black style applies to toasts shown through it.
        com.lanrotro.toast.ToastUtil.init(this);
        com.lanrotro.toast.ToastUtil.setStyle(new BlackToastStyle());

        // Logging follows BuildConfig.DEBUG, which is false in this release build, and uses the
        // given tag.
        KLog.init(BuildConfig.DEBUG, "SILAS");

        // Runs before HTTP and SDK setup, so ConfigManager.app and AdConfigManager.app are already
        // set when those steps read configuration such as getAD_ID().
        initApp();

        //初始化网络请求
        new HttpConfig().initHttp();

        //预初始化
        preInitSDK();
        //初始化sdk
        initSDK();

        //注册Activity生命周期回调
        registerActivityLifecycleCallbacks(mActivityLifecycleHelper = new MyActivityLifecycleCallbacks());

        //应用前后台监听
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //App前台运行
                //开启音乐
                if (SpMusic.isOpenMusic() && !AdConfig.REWARD_VIDEO_LOADING) {
                    // Music starts only when the user has it enabled and no reward video is
                    // loading.
                    Intent intentForeground = new Intent(MyApplication.this, BgmService.class);
                    intentForeground.setAction(BgmService.ACTION_MUSIC_PLAY);
                    startService(intentForeground);
                }
            }

            @Override
            public void onBack() {
                //App后台运行
                //关闭音乐
                if (SpMusic.isOpenMusic()) {
                    // Stopping does not check the reward-video flag, so going to the background
                    // always stops music when it is enabled.
                    stopService(new Intent(MyApplication.this, BgmService.class));
                }
            }
        });
    }

    //预初始化
    private void preInitSDK() {
        //友盟预初始化
        UmSharePlug.getInstance().preInit(this);
    }


    //初始化sdk
    public static void initSDK() {
        // Every SDK and data-collection step below waits until SpFirst.isKnow() is true;
        // BaseActivity.onResume uses the same flag.
        if (SpFirst.isKnow()) {
            UserDataUtil.init(ConfigManager.getInstance().getAD_ID());

            //初始化oaid
            OaidHelper.init(instance);

            //在线客服
            YKFUtils.init(instance);

            //TBS信息X5初始化
            initTbs();

            //初始化友盟
            UmSharePlug.getInstance().init(instance);

            //初始化bugly
            BuglyPlug.getInstance().init(instance);

            //初始化广告
            AdManage.getInstance().init(instance);

            //设置crash信息处理类
            Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());

            // Registered right after the default uncaught-exception handler is set. Both the
            // main-thread and worker-thread handlers forward the throwable to
            // CrashReport.postCatchedException.
            NeverCrash.getInstance()
                    // DEBUG模式
                    .setDebugMode(AdConfig.IS_DEBUG)
                    // 主线程异常上报
                    .setMainCrashHandler((t, e) -> {
                        CrashReport.postCatchedException(e);
                    })
                    // 工作线程异常上报
                    .setUncaughtCrashHandler((t, e) -> {
                        CrashReport.postCatchedException(e);
                    })
                    .register(instance);


            // The device id is the key for the statistics init that follows.
            String deviceId = DeviceUtils.getDeviceId(instance);
            //行为埋点
            //初始化友盟统计
            StatisticsHelper.init(deviceId);

            //初始化TF数据统计
            String imei = UuidHelper.getImei(instance);
            // The IMEI, MAC and Android id are passed to the TF statistics together with
            // the app's AD_ID.
            String mac = UuidHelper.getMacAddress(instance);
            String androidId = UuidHelper.getAndroidId(instance);
            // Takes the configured AD_ID, so it relies on initApp() having already chosen the app
            // configuration.
            AppStoreTfHelper.init(ConfigManager.getInstance().getAD_ID(), imei, mac, androidId);
        }
    }

    /**
     * The data directory suffix is the current process name, so each process keeps separate web
     * data. The settings map is applied before initX5Environment, which is called with no
     * callback.
     */
    private static void initTbs() {
        //按进程名隔离webview数据目录
        String processName = QbSdk.getCurrentProcessName(getAppContext());
        WebView.setDataDirectorySuffix(processName);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.initX5Environment(getAppContext(), null);
    }


    /**
     * 根据不同的应用进行初始化
     */
    private void initApp() {
        // The package name must not be null, because a switch on a null String throws. A name with
        // no listed case leaves both app fields at their earlier values.
        String packageName = AppUtils.getPackageName(instance);
        switch (packageName) {
            case "com.gyb.yqhf":
                // Each case sets ConfigManager.app and AdConfigManager.app to the same APP value,
                // which keeps the two managers paired.
                ConfigManager.app = APP.YuanQiHuanFu;
                AdConfigManager.app = APP.YuanQiHuanFu;
                break;
            case "com.sw.app30":
                ConfigManager.app = APP.FreeGetSkin30;
                AdConfigManager.app = APP.FreeGetSkin30;
                break;
            case "com.sw.app62":
                ConfigManager.app = APP.QuYouXia;
                AdConfigManager.app = APP.QuYouXia;
                break;
            case "com.sw.app72":
                ConfigManager.app = APP.FunnySkinGrabOppo;
                AdConfigManager.app = APP.FunnySkinGrabOppo;
                break;
            case "com.sw.app2":
                ConfigManager.app = APP.HeHeBoxHuaWei;
                AdConfigManager.app = APP.HeHeBoxHuaWei;
                break;
            case "com.sw.app100":
                ConfigManager.app = APP.FreeGetSkin100;
                AdConfigManager.app = APP.FreeGetSkin100;
                break;
            case "com.sw.app104":
                ConfigManager.app = APP.FullSkinBossHuaWei;
                AdConfigManager.app = APP.FullSkinBossHuaWei;
                break;
            case "com.sw.app112":
                ConfigManager.app = APP.FullSkinBoss;
                AdConfigManager.app = APP.FullSkinBoss;
                break;
            case "com.sw.app141":
                ConfigManager.app = APP.GameBox;
                AdConfigManager.app = APP.GameBox;
                break;
            case "com.sw.app142":
                ConfigManager.app = APP.HomeOfPlayingSkin;
                AdConfigManager.app = APP.HomeOfPlayingSkin;
                break;
            case "com.sw.app144":
                ConfigManager.app = APP.SkinChangeKing144;
                AdConfigManager.app = APP.SkinChangeKing144;
                break;
            case "com.sw.app145":
                ConfigManager.app = APP.AllNationalReceiveWelfare;
                AdConfigManager.app = APP.AllNationalReceiveWelfare;
                break;
            case "com.sw.app153":
                ConfigManager.app = APP.DailyGetSkin;
                AdConfigManager.app = APP.DailyGetSkin;
                break;
            case "com.sw.app154":
                ConfigManager.app = APP.FreeGetSkin;
                AdConfigManager.app = APP.FreeGetSkin;
                break;
            case "com.sw.app156":
                ConfigManager.app = APP.QuBaiNa;
                AdConfigManager.app = APP.QuBaiNa;
                break;
            case "com.sw.app157":
                ConfigManager.app = APP.KingCall;
                AdConfigManager.app = APP.KingCall;
                break;
            case "com.sw.app158":
                ConfigManager.app = APP.SkinFreeGet;
                AdConfigManager.app = APP.SkinFreeGet;
                break;
            case "com.sw.app165":
                ConfigManager.app = APP.ChatLand;
                AdConfigManager.app = APP.ChatLand;
                break;
            case "com.sw.app188":
                ConfigManager.app = APP.YSkinChangeKing188;
                AdConfigManager.app = APP.YSkinChangeKing188;
                break;
            case "com.sw.app203":
                ConfigManager.app = APP.YFreeGetSkin203;
                AdConfigManager.app = APP.YFreeGetSkin203;
                break;
            case "com.sw.app227":
                ConfigManager.app = APP.IWantToWinSkin;
                AdConfigManager.app = APP.IWantToWinSkin;
                break;
            case "com.sw.app333":
                ConfigManager.app = APP.FunnySkinGrab;
                AdConfigManager.app = APP.FunnySkinGrab;
                break;
            case "com.sw.app888":
                ConfigManager.app = APP.V10God;
                AdConfigManager.app = APP.V10God;
                break;
            case "com.swxm.pfsh":
                ConfigManager.app = APP.SkinShenHao;
                AdConfigManager.app = APP.SkinShenHao;
                break;
            case "com.cx.mflpf":
                ConfigManager.app = APP.FreeGetSkinCx;
                AdConfigManager.app = APP.FreeGetSkinCx;
                break;
            default:
                break;
        }
    }


    //****************************************************************************

    private static TextView mineScoreTv;

    /**
     * Each of these fields holds the view a screen last registered through its setter, and keeps
     * that reference until another view replaces it.
     */
    private static TextView welfareScoreTv;

    private static TextView newUserWelfareTv;

    private static TextView freeTakeScoreTv;

    private static TextView biddingDialogScoreTv;

    private static TextView biddingScoreTv;

    private static TextView courseDetailScoreTv;

    private static TextView rateTv;

    private static TextView tvActiveMine;
    private static TextView tvActiveFreeTake;
    private static TextView tvActiveCat;

    public static TextView getCourseDetailScoreTv() {
        return courseDetailScoreTv;
    }


    public static void setNewUserWelfareScoreTv(TextView tv) {
        newUserWelfareTv = tv;
    }

    public static TextView getNewUserWelfareTv() {
        return newUserWelfareTv;
    }


    public static TextView getFreeTakeScoreTv() {
        return freeTakeScoreTv;
    }

    public static void setFreeTakeScoreTv(TextView tv) {
        freeTakeScoreTv = tv;
    }


    public static TextView getWelfareScoreTv() {
        return welfareScoreTv;
    }

    public static void setWelfareScoreTv(TextView tv) {
        welfareScoreTv = tv;
    }


    public static TextView getMineScoreTv() {
        return mineScoreTv;
    }

    public static void setMineScoreTv(TextView mineScoreTv) {
        MyApplication.mineScoreTv = mineScoreTv;
    }

    public static TextView getBiddingDialogScoreTv() {
        return biddingDialogScoreTv;
    }

    public static void setBiddingDialogScoreTv(TextView biddingDialogScoreTv) {
        MyApplication.biddingDialogScoreTv = biddingDialogScoreTv;
    }

    public static TextView getBiddingScoreTv() {
        return biddingScoreTv;
    }

    public static void setBiddingScoreTv(TextView biddingScoreTv) {
        MyApplication.biddingScoreTv = biddingScoreTv;
    }

    /**
     * Writes SpScore.getNoZeroScoreStr() into every registered score view and skips the null ones.
     * The string is read again for each view. Because it calls setText, it must run on the main
     * thread.
     */
    public static void updateScore() {
        TextView mineScoreTv = getMineScoreTv();
        if (mineScoreTv != null) {
            mineScoreTv.setText(SpScore.getNoZeroScoreStr());
        }

        TextView tvWelfareScore = getWelfareScoreTv();
        if (tvWelfareScore != null) {
            tvWelfareScore.setText(SpScore.getNoZeroScoreStr());
        }

        TextView tvFreeTakeScore = getFreeTakeScoreTv();
        if (tvFreeTakeScore != null) {
            tvFreeTakeScore.setText(SpScore.getNoZeroScoreStr());
        }

        TextView tvCourseDetailScore = getCourseDetailScoreTv();
        if (tvCourseDetailScore != null) {
            tvCourseDetailScore.setText(SpScore.getNoZeroScoreStr());
        }

        TextView tvNewUserWelfareScore = getNewUserWelfareTv();
        if (tvNewUserWelfareScore != null) {
            tvNewUserWelfareScore.setText(SpScore.getNoZeroScoreStr());
        }

        TextView tvBiddingDialog = getBiddingDialogScoreTv();
        if (tvBiddingDialog != null) {
            tvBiddingDialog.setText(SpScore.getNoZeroScoreStr());
        }

        TextView tvBidding = getBiddingScoreTv();
        if (tvBidding != null) {
            tvBidding.setText(SpScore.getNoZeroScoreStr());
        }
    }

    //******************************************************************************************************************

    public static void updateActive() {
        // Shows SpActive.getActive() as decimal text in each registered activity view. For
        // example, an active value of 35 is displayed as "35". Unregistered views are skipped.
        TextView tvMineActive = getTvActiveMine();
        if (tvMineActive != null) {
            tvMineActive.setText(String.valueOf(SpActive.getActive()));
        }

        TextView tvFreeTakeActive = getTvActiveFreeTake();
        if (tvFreeTakeActive != null) {
            tvFreeTakeActive.setText(String.valueOf(SpActive.getActive()));
        }

        TextView tvActiveCat = getTvActiveCat();
        if (tvActiveCat != null) {
            tvActiveCat.setText(String.valueOf(SpActive.getActive()));
        }
    }

    public static TextView getTvActiveMine() {
        return tvActiveMine;
    }

    public static void setTvActiveMine(TextView tv) {
        tvActiveMine = tv;
    }


    public static TextView getTvActiveFreeTake() {
        return tvActiveFreeTake;
    }

    public static void setTvActiveFreeTake(TextView tv) {
        tvActiveFreeTake = tv;
    }


    public static TextView getTvActiveCat() {
        return tvActiveCat;
    }

    public static void setTvActiveCat(TextView tv) {
        tvActiveCat = tv;
    }


    public static TextView getRateTv() {
        return rateTv;
    }

    public static void setRateTv(TextView tv) {
        rateTv = tv;
    }

    /**
     * =================================退出整个APP===================================================
     */
    public static void exitApp() {
        // Delegates to the lifecycle helper and so throws if called before onCreate has registered
        // it.
        mActivityLifecycleHelper.exitApp();
    }


    /**
     * 返回Activity列表
     */
    public static LinkedList<Activity> getActivityList() {
        // Returns whatever list the lifecycle helper keeps; it has the same dependency on onCreate
        // as exitApp().
        return mActivityLifecycleHelper.getActivityList();
    }


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {


            // Set in the static initializer, so it takes effect at class load, before any refresh
            // layout is built. Each layout gets a ClassicsHeader with the last-update time hidden
            // and transparent/black primary colors.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.transparent, R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context).setEnableLastTime(false);//指定为经典Header
            }
        });
    }
}

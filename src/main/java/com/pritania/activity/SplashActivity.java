/*
 * Runs the app's startup sequence: a first-run disclaimer and runtime permission prompt, a config
 * request that sets the ad switches, a tourist login when no user is stored, a device check, and
 * then either a splash ad or a direct move to MainActivity. Control passes in a fixed order:
 * initLayout, then checkPermission or request, then preInit, init, login or the device check,
 * initAfterLogin, showSplashAd, and finally toMainLayout. Several triggers can end the screen: the
 * 6-second progress animation, a 2.5-second fallback timer, and the ad callbacks. The shared
 * splashAdShow flag, together with the isFinishing guard, keeps them from opening MainActivity
 * twice.
 */
package com.pritania.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lanrotro.umeng.OaidHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.splash.SpSplash;
import com.pritania.cache.token.SpToken;
import com.pritania.config.APP;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.index.IndexViewModel;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainViewModel;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.entity.LoginBean;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ExchangeModel;
import com.pritania.model.WelfareModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppUtils;
import com.pritania.util.CommonUtil;
import com.pritania.super_doubling.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.ScreenUtil;
import com.pritania.util.risk.CheckDeviceHelper;
import com.pritania.util.risk.ScreenRecordingHelper;
import com.sw.AdnAdapter;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.report_sh.ReportShRewardHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.entity.NewUserBean;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.DpAndPx;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * The bound views are null-checked before each use in this class.
     */
    @BindView(R.id.splashContainer)
    FrameLayout mFlContainer;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_progress_view_layout)
    View progressViewLayout;
    @BindView(R.id.tv_progress)
    TextView progressTv;
    private TranslateAnimation progressTextAnimation;
    private ValueAnimator textValueAnimator;

    /**
     * Set only inside the device-check callbacks. The 2.5-second fallback reads it to set IS_SH
     * when no device check has completed, which is the case on both failed-login paths.
     */
    private boolean hasCheckDevice = false;
    /**
     * Turns true when a splash ad shows or when toMainLayout runs. Both the end of the progress
     * animation and the fallback timer skip navigation once it is set.
     */
    private boolean splashAdShow = false;
    /**
     * Allows exactly one retry of the config request against the emergent base URL. A second
     * failure goes on to preInit.
     */
    private boolean errorTry = false;
    /**
     * Requested at runtime. A grant and a denial both continue the startup flow, so the app never
     * blocks on them.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void initLayout() {
        // On first run the disclaimer must be accepted before SDK init and the permission prompt.
        // Later runs prompt only when SpPermission.isShowPermission allows it; otherwise they go
        // straight to the config request.
        if (!SpFirst.isKnow()) {
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> {
                runOnUiThread(() -> MyApplication.initSDK());
                checkPermission();
            });
        } else {
            if (SpPermission.isShowPermission()) {
                checkPermission();
            } else {
                request();
            }
        }
    }

    private void checkPermission() {
        // The prompt is skipped when the permissions are already granted, in app store builds, or
        // for the "bytedance" channel. preInit gives that channel its own later prompt.
        if (AndPermission.hasPermissions(this, permissions) ||
                AppStoreHelper.isAppStore() ||
                TextUtils.equals("bytedance", ChannelHelper.getChannel(this))) {
            request();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(permissions -> request())
                    .onDenied(permissions -> request())
                    .start();
            // Records the prompt time through SpPermission, which initLayout and preInit consult
            // through isShowPermission.
            SpPermission.saveShowPermissionTime();
        }
    }

    private void initProgressView() {
        if (progressViewLayout != null) progressViewLayout.setVisibility(View.VISIBLE);
        if (progressTv != null) progressTv.setVisibility(View.VISIBLE);
        // The percent text slides in from the left by the screen width minus 100dp. For example, a
        // 1080px screen at density 3 gives 100dp = 300px, so the text starts at -780px and ends at
        // 0.
        progressTextAnimation = new TranslateAnimation(-(ScreenUtil.getScreenWidth() - DpAndPx.dip2px(this, 100)), 0, 0, 0);
        progressTextAnimation.setDuration(6000);
        progressTextAnimation.setFillAfter(false);
        if (progressTv != null) progressTv.setAnimation(progressTextAnimation);
        // Drives the percent text and the progress bar from the same 0 to 100 value over the same
        // 6 seconds as the slide.
        textValueAnimator = ValueAnimator.ofInt(0, 100);
        textValueAnimator.setDuration(6000);
        textValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前动画的进度值，整型，0-100之间
                int currentValue = (Integer) animation.getAnimatedValue();
                // 当前进度百分比显示
                if (progressTv != null) progressTv.setText(currentValue + "%");
                if (mProgressBar != null) mProgressBar.setProgress(currentValue);
            }
        });
        textValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With no ad on screen, this sends the user to the main screen about 6 seconds
                // after init starts the animation.
                if (!splashAdShow) toMainLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        textValueAnimator.start();
    }

    private void request() {
        // Runs the screen-recording check before any network work.
        ScreenRecordingHelper.checkScreenRecording(this,true);
        HashMap<String, String> map = new HashMap<>();
        // childChannel is sent only when the sub-channel is non-empty. appId and version_code are
        // always sent.
        map.put("channel", ChannelHelper.getChannel(this));
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))) {
            map.put("childChannel", ChannelHelper.getSubChannel(this));
        }
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));
        MyHttpUtil
                .post("config/showNewAd3", map)
                .execute(new ClassCallBack<Result2<OpenAdBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The first failure swaps both BASE_URL and HOST_PROMISUS to their
                        // emergent values and calls request again. That call also re-sends the two
                        // welfare requests below.
                        if (errorTry) {
                            preInit();
                        } else {
                            BaseHttpConfig.BASE_URL = BaseHttpConfig.EMERGENT_BASE_URL;
                            BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS;
                            request();
                            errorTry = true;
                        }
                    }

                    @Override
                    public void onResponse(Result2<OpenAdBean> response, int id) {
                        // Only a code-1 response with non-null data updates the ad flags. Any
                        // other response still reaches preInit, keeping the current flag values.
                        if (null != response) {
                            if (response.getCode() == 1) {
                                OpenAdBean openAdBean = response.getData();
                                if (null != openAdBean) {
                                    AdConfig.OPEN_AD = openAdBean.isOpen();
                                    // Both switches take the same isOpen value. init later forces
                                    // OPEN_AD to true outside app store builds, but
                                    // OPEN_BYTEDANCE_AD keeps this server value for the channel
                                    // check in initAfterLogin.
                                    AdConfig.OPEN_BYTEDANCE_AD = openAdBean.isOpen();
                                    Config.INSERT_TIME = openAdBean.getInsertionTime();
                                    AdConfig.FEEDS_CLOSE = openAdBean.isFeedsClose();
                                    AdConfig.SUPER_OPEN = openAdBean.getSuperOpen();
                                    SpInitConfig.saveInitConfig(openAdBean);
                                }
                            }
                        }
                        preInit();
                    }
                });
        //请求福利类型
        HashMap<String, Object> configParam = new HashMap<>();
        configParam.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        new IndexViewModel().getWelfareType(configParam);
        //请求福利列表
        HashMap<String, Object> welfareListParams = new HashMap<>();
        welfareListParams.put("id", "-99");
        welfareListParams.put("page", "1");
        welfareListParams.put("pageSize", "20");
        new WelfareViewModel().queryWelfareList(welfareListParams);
    }

    private void preInit() {
        // A second chance to prompt, used only for the "bytedance" channel that checkPermission
        // skipped: ads must be on, a prompt must be due, and the permissions must be missing.
        // Either outcome continues to init.
        if (AdConfig.OPEN_AD &&
                TextUtils.equals("bytedance", ChannelHelper.getChannel(this)) &&
                SpPermission.isShowPermission() &&
                !AndPermission.hasPermissions(this, permissions)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(permissions -> init())
                    .onDenied(permissions -> init())
                    .start();
            SpPermission.saveShowPermissionTime();
        } else {
            init();
        }
    }

    private void init() {
        // The progress animation starts here, so its 6-second navigation deadline runs in parallel
        // with login and the device check.
        initProgressView();
        OaidHelper.getOaid();

        if (ConfigManager.app == APP.SkinTycoon || ConfigManager.app == APP.SkinChangeKing144) {
            AdConfig.OPEN_TASK_DOWN = true;
        }
        // This check comes after the app-specific enable, so an app store build turns
        // OPEN_TASK_DOWN off even for those apps.
        if (AppStoreHelper.isAppStore()) {
            AdConfig.OPEN_TASK_DOWN = false;
        }
        if (TextUtils.equals("vivo", ChannelHelper.getChannel(this))) {
            Constant.OPEN_NORMAL_LOGOUT = false;
        }
        // The register time is saved once, on the first init. initAfterLogin later compares
        // against it in isRegisterSecondDay.
        if (!SpRetained.isSaveRegisterTime()) {
            SpRetained.saveRegisterTime();
        }
        // Outside app store builds this overrides the server's OPEN_AD with true and resets IS_SH
        // and the risk type. The server switch therefore decides OPEN_AD only in app store builds.
        if (!AppStoreHelper.isAppStore()) {
            AdConfig.OPEN_AD = true;
            AdConfig.IS_SH = false;
            AdConfig.SW_USER_RISK_TYPE = SwUserRiskType.NORMAL;
        }
        AdConfig.OPEN_DOWNLOAD_DIALOG = AppStoreHelper.isAppStore();
        // The ViewModel is scoped to this activity. Its two calls start fetching the common config
        // and the waterfall group ids without waiting for them.
        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.getCommonConfig();
        //加载瀑布流组id
        mainViewModel.getWaterfallFlowGroup();
        // With no stored login, the app logs in as a tourist using the device id and a generated
        // uid. Otherwise the stored token is handed to the reporting and ad helpers before the
        // device check.
        if (!SpUser.checkLogin()) {
            ThreePlatformUserInfoEntity info = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), "http://cdn.example/static/head/black_head.png", LoginPlatform.Tourist);
            login(info);
        } else {
            ReportShRewardHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.updateToken(SpToken.getToken());
            AdnAdapter.getInstance().setToken(SpToken.getToken());
            AppStoreTfHelper.bindPlatform(this);
            initRedPoint();
            // initAfterLogin runs only once the device check calls back, which also marks
            // hasCheckDevice.
            CheckDeviceHelper.checkDevice(this, true, () -> {
                hasCheckDevice = true;
                initAfterLogin();
            });
        }
    }

    private void initAfterLogin() {
        // The newcomer status is stored in AdConfig when it arrives. An error leaves NEW_USER_BEAN
        // unchanged.
        WelfareModel.getInstance().getNewcomerWelfareStatus(this, new CommonCallBack<NewUserBean>() {
            @Override
            public void onCallBack(NewUserBean data) {
                AdConfig.NEW_USER_BEAN = data;
            }

            @Override
            public void onError() {

            }
        });
        // Ads run unless OPEN_AD is false, or the channel is "bytedance" and OPEN_BYTEDANCE_AD is
        // false. For example, with OPEN_AD true, the "bytedance" channel and server isOpen false,
        // this goes straight to the main screen.
        if (AdConfig.OPEN_AD && !(TextUtils.equals("bytedance", ChannelHelper.getChannel()) && !AdConfig.OPEN_BYTEDANCE_AD)) {
            if (mFlContainer != null) {
                // Fallback timer: if no ad has shown within 2.5 seconds, it sets IS_SH when no
                // device check has completed, then leaves. An ad that shows later no longer holds
                // the screen open.
                mFlContainer.postDelayed(() -> {
                    if (!splashAdShow) {
                        if (!hasCheckDevice) {
                            AdConfig.IS_SH = true;
                        }
                        toMainLayout();
                    }
                }, 2500);
            }
            // The ad load starts after the timer is scheduled, so a slow ad load cannot delay the
            // fallback.
            showSplashAd();
            // The next-day retention report is sent only on this ad path.
            if (SpRetained.isRegisterSecondDay()) {
                AppStoreTfHelper.reportRetainedNextDay(this);
            }
        } else {
            toMainLayout();
        }
    }

    //开屏广告
    private void showSplashAd() {
        if (AdConfig.OPEN_AD && mFlContainer != null) {
            AdManage.getInstance().showSplashAd(this, mFlContainer, new SplashAdCallBackImpls() {
                @Override
                public void onAdShow(SwRewardBean entity) {
                    super.onAdShow(entity);
                    // From here on, only onError or onAdDismissed navigate. The timer and the
                    // progress end no longer leave while the ad is visible.
                    splashAdShow = true;
                }

                @Override
                public void onError(String msg) {
                    toMainLayout();
                }

                @Override
                public void onAdDismissed() {
                    toMainLayout();
                }
            });
        } else {
            toMainLayout();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    private void toMainLayout() {
        // An ad error or dismissal after the fallback timer has already left comes back here.
        if (isFinishing()) {
            return;
        }
        // Setting the flag stops the progress animation's end listener from calling back in here.
        splashAdShow = true;
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // The open time is saved through SpSplash each time the main screen is opened from here.
        SpSplash.saveOpenSplashTime();
        finish();
    }

    /**
     * A network error or a non-1 result skips the device check, so hasCheckDevice stays false. App
     * store builds also set RISK_FZ and IS_SH before initAfterLogin.
     */
    private void login(ThreePlatformUserInfoEntity info) {
        MyHttpUtil
                .post("app/appLogin", LoginUtil.INSTANCE.getLoginParameter(info, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (AppStoreHelper.isAppStore()) {
                            AdConfig.RISK_FZ = true;
                            AdConfig.IS_SH = true;
                        }
                        initAfterLogin();
                    }

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        // Success needs result code 1 and a non-null body. The icon and platform
                        // come from the tourist info, not from the response.
                        if (null != response && response.getResultCode() == 1 && response.getResultBody() != null) {
                            SpUser.saveUserInfo(new UserInfoEntity(
                                    response.getResultBody().getUserId(),
                                    response.getResultBody().getUid(),
                                    response.getResultBody().getRegTime(),
                                    response.getResultBody().getName(),
                                    response.getResultBody().getTelephone(),
                                    info.getIconUrl(),
                                    info.getLoginPlatform()));
                            // The token is saved before the score and activity values, and before
                            // the device check that leads to initAfterLogin.
                            SpToken.saveToken(response.getResultBody().getToken());
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                            SpActive.saveActive(response.getResultBody().getActivity());
                            MyApplication.updateActive();
                            AppStoreTfHelper.bindPlatform(SplashActivity.this);
                            initRedPoint();
                            // The same device-check path that init uses for users who are already
                            // logged in.
                            CheckDeviceHelper.checkDevice(SplashActivity.this, true, () -> {
                                hasCheckDevice = true;
                                initAfterLogin();
                            });
                        } else {
                            if (AppStoreHelper.isAppStore()) {
                                AdConfig.RISK_FZ = true;
                                AdConfig.IS_SH = true;
                            }
                            initAfterLogin();
                        }
                    }
                });
    }

    //初始化红点状态
    private void initRedPoint() {
        // Each request sets its Constant flag and posts a matching event. onCall posts true and
        // onError posts false, so listeners get a value either way.
        ExchangeModel.getInstance().hasTowerCount(this, new NormalCallBack() {
            @Override
            public void onCall() {
                Constant.isHasRedRank = true;
                EventBusHelper.post(new RedPointEvent(true));
            }

            @Override
            public void onError(String errorMsg) {
                Constant.isHasRedRank = false;
                EventBusHelper.post(new RedPointEvent(false));
            }
        });

        ExchangeModel.getInstance().hasReplyInfo(this, new NormalCallBack() {
            @Override
            public void onCall() {
                Constant.isHasRedReply = true;
                EventBusHelper.post(new HasReplyInfoEvent(true));
            }

            @Override
            public void onError(String errorMsg) {
                Constant.isHasRedReply = false;
                EventBusHelper.post(new HasReplyInfoEvent(false));
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}

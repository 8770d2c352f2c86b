/*
 * Runs a three-step reward task in a full-screen dialog: the user watches a reward video ad,
 * installs the app it advertises, keeps that app in use for a trial countdown, then comes back to
 * claim. The field superStep (0, 1, 2) decides what flushDialog draws and what the main operation
 * button does. It moves to 1 when the install receiver reports an install after the ad has
 * supplied a reward bean, and to 2 when StepHandler's countdown reaches zero. The installed
 * package and its remaining seconds are kept in the super MMKV store under "super_install_app" as
 * "package,seconds", so a new instance can resume at step 1. The Listener gets onReward or onFail,
 * and onDestroy clears that store, unregisters the receiver and drops pending countdown messages.
 */
package com.pritania.super_doubling;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.opensource.svgaplayer.SVGAImageView;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.core.study_video.StudyVideoActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.ViewUtils;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.AppInfoUtils;
import com.sw.basiclib.utils.InstallHelper;
import com.sw.basiclib.utils.MmkvHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;
import com.sw.floatwindow.FloatBuilder;
import com.sw.floatwindow.FloatStyleEnum;
import com.sw.floatwindow.FloatWindow;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements InstallCallback so that the receiver registered in onCreate can report newly
 * installed packages to installSuccessCallback.
 */
public class SuperRewardDialog extends DialogFragment implements InstallReceiverManager.InstallCallback {
    /**
     * Receives the outcome. Only the long constructor sets it, so after the system recreates the
     * fragment through the no-arg constructor it is null, and onCreate closes the dialog.
     */
    private Listener listener;
    // 试玩时长
    private int trialTime = 60;
    // 超级推进流程（0，1，2）
    private int superStep = 0;
    /**
     * True from onAdShow until the ad closes or step 1 handles it; installSuccessCallback reads it
     * to decide whether to show the waiting float window.
     */
    private boolean rewardAdShowing = false;
    /**
     * Package advertised by the current reward bean; installSuccessCallback compares installs
     * against it when the super check is on.
     */
    private String gatherPackageName = "";
    /**
     * WITHDRAW makes step 2 pay out at once, without waiting for the claim button.
     */
    private SuperDoublingEnum superDoublingEnum;
    private TextView tvOperation;
    private ImageView ivHead;
    private ConstraintLayout clYuanBao;
    private ConstraintLayout clWithdraw;
    private TextView tvMoney;
    private TextView tvAccount;
    private ImageView ivAvatar;
    private TextView tvChannel;
    private ConstraintLayout clText;
    private FrameLayout viewAd;
    private ImageView ivAdTag;
    private TextView tvOperationStepLabel;
    private TextView tvOperationStepFirst;
    private TextView tvOperationStepSecond;
    private TextView tvOperationStepThird;
    private ImageView ivClose;
    private TextView tvTip;
    private TextView tvYuanBao;
    private ConstraintLayout clYb;
    private SVGAImageView svgaLoading1;
    private SVGAImageView svgaLoading2;
    private SVGAImageView svgaLoading3;

    private ImageView ivComplete1;
    private ImageView ivComplete2;

    private ImageView ivCircle1;
    private ImageView ivCircle22;

    private LinearLayout llMoney;
    private ConstraintLayout clStep;
    private TextView tvNotes;
    private ImageView ivMax;
    private TextView tvWithdrawAccount;
    private TextView tvWithdrawChannel;
    private TextView tvPaymentAmount;
    private ImageView ivCloseBottom;
    private ImageView tv_study;
    private TextView tv_guide;
    private LinearLayout viewStageStepGuide;

    private TextView tvStep3Tip;
    private TextView tvStep3Oval;

    /**
     * Package reported by the install callback; StepHandler treats a tracked app as present if
     * either this or the stored package is non-empty.
     */
    private String packageName;
    /**
     * Drives the step-1 countdown; created in the constructor and cleared in onDestroy so no tick
     * outlives the dialog.
     */
    private StepHandler handler;
    /**
     * Static, so it is shared by every instance. It stops the experience report from firing again
     * on each tick while this app stays in the foreground.
     */
    private static boolean isReport = false;
    InstallReceiverManager installReceiverManager;
    /**
     * Chooses the timing mode: true measures the installed app's foreground time through usage
     * access, false counts down locally while this app is in the background.
     */
    private boolean usePerm;
    private LoadingDialog mLoadingDialog;
    /**
     * Reward bean from the ad. Being non-null is the gate that lets installSuccessCallback accept
     * an install.
     */
    private SwRewardBean mSwRewardBean;
    /**
     * When zero, the scan animation is skipped and the step-3 label and claim button use the plain
     * "return to claim" texts.
     */
    private double count;
    /**
     * Forced mode: clears the stored progress on construction, and at step 2 fails rather than
     * rewarding null when no bean arrived.
     */
    private boolean forceSuper;
    private String task1 = "下载安装";
    private String task2 = "注册体验";
    private String task3 = "成功返回,解除反作弊检测";
    /**
     * Install timestamp from the receiver. It is the start point passed to
     * AppInfoUtils.getForegroundTime.
     */
    private long installTime = 0;

    /**
     * Takes the trial length from the server config when it is at least 5, so a config value of 30
     * gives 30 s, while 3 or a missing config falls back to playTime.
     */
    public SuperRewardDialog(SuperDoublingEnum superDoublingEnum, int playTime, boolean usePerm, double count, boolean forceSuper, Listener listener) {
        this.superDoublingEnum = superDoublingEnum;
        this.listener = listener;
        this.usePerm = usePerm;
        this.count = count;
        this.forceSuper = forceSuper;
        handler = new StepHandler(this);
        if (SpInitConfig.getInitConfig() != null && SpInitConfig.getInitConfig().getSuperPlayTime() >= 5) {
            trialTime = SpInitConfig.getInitConfig().getSuperPlayTime();
        } else {
            trialTime = playTime;
        }
        // Clearing the store removes any saved "package,seconds" record, so a forced dialog always
        // starts at step 0.
        if (forceSuper) {
            //强制
            MmkvHelper.getSuperMmkv().clear();
        }
    }

    /**
     * Needed by the fragment framework for recreation. It leaves listener null, which onCreate
     * treats as a reason to close.
     */
    public SuperRewardDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && listener == null) {
            // 系统重建后回调已丢失，领取无效，直接关闭
            dismissAllowingStateLoss();
        }
        // The style and the install receiver are still set up when the recreated instance is about
        // to close, and onDestroy unregisters the receiver in either case.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // 注册安装监听receiver
        installReceiverManager = new InstallReceiverManager(getContext(), this);
        installReceiverManager.registerInstallReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_super_reward2, container, false);
        // Switches the floating window to the download style for this dialog's lifetime; onDestroy
        // puts it back to NORMAL.
        FloatWindow.init(new FloatBuilder().setFloatStyle(FloatStyleEnum.SUPER_DOWNLOAD));
        TopOnWaterfallFlowGroupHelper.updateSuperCustomInfo();
        tvOperation = view.findViewById(R.id.tv_operation);
        ivHead = view.findViewById(R.id.iv_head);
        clYuanBao = view.findViewById(R.id.cl_yuan_bao);
        clWithdraw = view.findViewById(R.id.cl_withdraw);
        clText = view.findViewById(R.id.cl_text);
        ivAdTag = view.findViewById(R.id.iv_ad_tag);

        tvOperationStepLabel = view.findViewById(R.id.tv_operation_step_label);
        tvOperationStepFirst = view.findViewById(R.id.tv_operation_step_first);
        tvOperationStepSecond = view.findViewById(R.id.tv_operation_step_second);
        tvOperationStepThird = view.findViewById(R.id.tv_operation_step_third);
        ivClose = view.findViewById(R.id.iv_close);
        tvTip = view.findViewById(R.id.tv_tip);
        tvYuanBao = view.findViewById(R.id.tv_yuan_bao);
        clYb = view.findViewById(R.id.cl_yb);
        svgaLoading1 = view.findViewById(R.id.svga_loading_1);
        svgaLoading2 = view.findViewById(R.id.svga_loading_2);
        svgaLoading3 = view.findViewById(R.id.svga_loading_3);
        ivComplete1 = view.findViewById(R.id.iv_complete1);
        ivComplete2 = view.findViewById(R.id.iv_complete2);

        ivCircle22 = view.findViewById(R.id.iv_circle_2);
        tvMoney = view.findViewById(R.id.tv_money);
        tvAccount = view.findViewById(R.id.tv_account);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvChannel = view.findViewById(R.id.tv_channel);
        viewAd = view.findViewById(R.id.view_ad);
        llMoney = view.findViewById(R.id.ll_money);
        ivCircle1 = view.findViewById(R.id.iv_circle_1);
        tvNotes = view.findViewById(R.id.tv_notes);
        ivMax = view.findViewById(R.id.iv_max);
        tvWithdrawAccount = view.findViewById(R.id.tv_withdraw_account);
        tvWithdrawChannel = view.findViewById(R.id.tv_withdraw_channel);
        tvPaymentAmount = view.findViewById(R.id.tv_payment_amount);

        ivCloseBottom = view.findViewById(R.id.iv_close_bottom);
        tv_study = view.findViewById(R.id.tv_study);
        tv_guide = view.findViewById(R.id.tv_guide);

        ConstraintLayout clSvga = view.findViewById(R.id.cl_svga);
        SVGAImageView view1 = view.findViewById(R.id.svga_scan);
        TextView view2 = view.findViewById(R.id.tv_next);
        ConstraintLayout clHeyan = view.findViewById(R.id.cl_heyan);

        // The heyan panel appears either at once (forced mode or count of zero) or after the scan
        // SVGA finishes or the next button is tapped.
        if(forceSuper){
            clSvga.setVisibility(View.GONE);
            clHeyan.setVisibility(View.VISIBLE);

        }else{
            clSvga.setVisibility(View.VISIBLE);
            clHeyan.setVisibility(View.GONE);

        }

        // Checked after the forceSuper branch, so a zero count hides the scan even in normal mode.
        // Its task3 text is later overwritten if forceSuper is also set.
        if(count == 0){
            clSvga.setVisibility(View.GONE);
            clHeyan.setVisibility(View.VISIBLE);
            task3 = "成功返回,完成下载任务";
        }else{
            view1.setCallback(new SimpleSVGACallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    clSvga.setVisibility(View.GONE);
                    clHeyan.setVisibility(View.VISIBLE);

                }
            });
        }



        // Lets the user skip the scan animation and go straight to the heyan panel.
        view2.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                clSvga.setVisibility(View.GONE);
                clHeyan.setVisibility(View.VISIBLE);

            }
        });

        tvOperationStepLabel.setText("操作步骤");
        tvWithdrawAccount.setText("收款账户");
        tvWithdrawChannel.setText("收款渠道");
        tvChannel.setText("微信打款");
        tvPaymentAmount.setText("打款金额");
        tvTip.setText("近期检测到较多脚本刷提现\n为确保您的账户及时打款成功\n完成实名认证后可以免审核快速提现");
        tvNotes.setText("注：下载安装视频内APP领取");
        tvOperationStepFirst.setText(task1);
        // The label carries the trial length, for example a trialTime of 60 renders as the step-2
        // text followed by "(60s）".
        tvOperationStepSecond.setText(task2+"("+trialTime+"s）");
        // One Animation instance is started on all three views, so they slide in together.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_to_right);
        tvOperationStepFirst.startAnimation(animation);
        tvOperationStepSecond.startAnimation(animation);
        svgaLoading1.startAnimation(animation);
        ivCloseBottom.setVisibility(View.VISIBLE);
        ivMax.setImageResource(R.mipmap.ic_tag_max);
        clYuanBao.setVisibility(View.VISIBLE);
        clWithdraw.setVisibility(View.GONE);
        tvYuanBao.setText(Html.fromHtml("wewew"));
        tvOperation.setText("注册体验视频内APP领取");
        // Applied after the count check, so forced mode's step-3 text wins over the zero-count
        // text.
        if(forceSuper) task3 = "成功返回,获取暴击积分";
        tvOperationStepThird.setText(task3);
        ivHead.setImageResource(R.mipmap.ic_super_task_dialog_head);
        tvTip.setVisibility(View.GONE);

        // 创建入场动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rith_to_left);

        // 设置动画监听器
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 入场动画结束后，开始构造摇摆动画
                Animation extraAnimation = new RotateAnimation(
                        0, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                extraAnimation.setInterpolator(new CycleInterpolator(3)); // 设置摆动次数
                extraAnimation.setRepeatCount(Animation.INFINITE); // 设置重复次数为无限次
                extraAnimation.setDuration(1000); // 设置动画持续时间为1秒

                // 应用额外的右左摆动动画到clYb视图
                clYb.setAnimation(extraAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 在clYb上启动入场动画
        clYb.startAnimation(rotateAnimation);


        // Resumes from storage: if "super_install_app" holds "com.x,42" and com.x is still
        // installed, time is 42 and the dialog opens at step 1. Without usage permission the
        // countdown restarts from 42; with it, trialTime stays full because elapsed time is
        // measured from usage stats. A stored 0 also counts as resumable.
        int time = unTrialTime();
        if (time >= 0) {
            if (!usePerm) trialTime = time;
            superStep = 1;
        } else {
            superStep = 0;
        }
        // Must come after all findViewById calls, because flushDialog touches the step views.
        flushDialog();
        // One button whose action follows superStep: start the ad flow, open the installed app, or
        // claim.
        tvOperation.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (superStep == 0) {
                    // Without usage permission the app's foreground time is never read, so no
                    // access check is needed.
                    if (!usePerm) {
                        todoStep1Task();
                        return;
                    }
                    // The permission dialog only asks; after granting, the user has to tap again
                    // to start the task.
                    if (!AppInfoUtils.isUsageAccessGranted(getActivity())) {
                        UsagePermissionDialog dialog = new UsagePermissionDialog();
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.add(dialog, "");
                        transaction.commitAllowingStateLoss();
                    } else {
                        todoStep1Task();
                    }
                } else if (superStep == 1) {
                    // Launches the stored app. If it has no launch intent, setPackage on null
                    // throws and the catch falls back to the home screen, like the no-package
                    // case.
                    String pkg = getListenPkg();
                    if (!TextUtils.isEmpty(pkg)) {
                        try {
                            KLog.e("duck==launchApp==" + pkg);
                            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(pkg);
                            // Clearing the package restriction leaves the launcher intent's
                            // explicit component in control.
                            launchIntent.setPackage(null);
                            getContext().startActivity(launchIntent);
                        } catch (Exception e) {
                            KLog.e("fuck-startActivity-error-" + e.getMessage());
                            openDesktop();
                        }
                    } else {
                        openDesktop();
                    }
                } else if (superStep == 2) {
                    // Removing the record stops a later instance from resuming this finished task.
                    // The dialog closes only when a listener exists to receive the result.
                    MmkvHelper.getSuperMmkv().remove("super_install_app");
                    if (listener != null) {
                        if(mSwRewardBean != null){
                            listener.onReward(mSwRewardBean);
                        }else{
                            // With no bean, forced mode reports failure; normal mode still
                            // rewards, passing null.
                            if(forceSuper){
                                listener.onFail();
                            }else{
                                listener.onReward(null);
                            }

                        }
                        dismissAllowingStateLoss();
                    }
                }
            }

        });
        ivCloseBottom.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        tv_study.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {

            }
        });
        tv_guide.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                getContext().startActivity(new Intent(getContext(), StudyVideoActivity.class));
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissDialog();
            }
        });
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Handles only ACTION_UP of Back and returns true, so the default cancel never runs
            // and closing goes through dismissDialog.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissDialog();
                    return true;
                }
                return false;
            });
        }
        return view;
    }


    private void dismissDialog() {
        dismissAllowingStateLoss();
    }


    /**
     * Returns the stored remaining seconds only while the stored package is still installed, and
     * returns -1 otherwise. For example "com.x,abc" makes parseInt throw, which is caught and
     * gives -1, the same as an empty or comma-less value.
     */
    private int unTrialTime() {
        try {
            String info = MmkvHelper.getSuperMmkv().decodeString("super_install_app");
            if (TextUtils.isEmpty(info)) return -1;
            String[] split = info.split(",");
            if (split.length < 2) return -1;
            return InstallHelper.isInstall(getActivity(), split[0]) ? Integer.parseInt(split[1]) : -1;
        } catch (Exception e) {
            Log.e("caizw", "unTrialTime", e);
            return -1;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        //自定义用户布局
        Window dialogWindow = getDialog().getWindow();
        WindowManager m = getActivity().getWindowManager();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参值
        p.gravity = Gravity.CENTER;
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams pL = dialogWindow.getAttributes();
        pL.dimAmount = 0.8f;
        p.width = (int) (d.widthPixels * 1); // 宽度设置为屏幕的百分比
        p.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度铺满屏幕
        dialogWindow.setAttributes(p);
    }

    @Override
    public void installSuccessCallback(String packageName, long installTime) {
        if (mSwRewardBean == null || superStep == 1 ) return;
        if (SpVideoConfig.getVideoConfig().getSuperCheck() && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(gatherPackageName)) {
            //余额推进包名检测
            if (!TextUtils.equals(gatherPackageName, packageName)) {
                ToastUtil.showAtCenter("请从广告中下载对应APP");
                return;
            }
        }
        this.packageName = packageName;
        // Stored as "package,seconds", for example "com.x,60". It must be written before
        // flushDialog, which reads the package back through getListenPkg.
        MmkvHelper.getSuperMmkv().encode("super_install_app", packageName + "," + trialTime);
        this.installTime = installTime;
        superStep = 1;
        flushDialog();
        // The install finished while the ad is still playing, so the float window switches to the
        // waiting style and a toast tells the user to finish and close the ad first.
        if (rewardAdShowing) {
            //激励视频广告正在播放
            //显示悬浮窗
            FloatWindow.getInstance().hide();
            FloatWindow.init(new FloatBuilder().setFloatStyle(FloatStyleEnum.SUPER_WAIT));
            FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
            ToastUtil.showAtCenter(Html.fromHtml("安装完成后，返回" + MetaDataPlug.getAppName(getContext()) + "广告<font color=\"#FF362E\">完整播放</font>后，再<font color=\"#FF362E\">关闭广告</font>继续完成下一步操作"));
            rewardAdShowing = false;
        }
        SuperDoublingHelper.addDown(packageName, superDoublingEnum);

    }
    /**
     * Draws the current superStep; each branch sets the circles, spinners and colours for the
     * finished and active steps.
     */
    private void flushDialog() {
        if (superStep == 0) {
            svgaLoading1.setVisibility(View.VISIBLE);

            tvOperationStepFirst.setTextColor(Color.parseColor("#FF9100"));
            // Two seconds after opening at step 0, shakes the first spinner and label. Each runs
            // 0, 10, -10, 0 for 500 ms, played five times (one plus four reverse repeats), so the
            // shake lasts about 2.5 s.
            tvOperationStepFirst.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // 创建左右摆动动画
                    ObjectAnimator svgaAnimator = ObjectAnimator.ofFloat(svgaLoading1, "translationX", 0, 10, -10, 0);
                    svgaAnimator.setRepeatCount(4); // 设置重复次数
                    svgaAnimator.setDuration(500); // 设置动画持续时间
                    svgaAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 设置动画重复模式为正向和逆向

                    // 启动svgaLoading1的动画
                    svgaAnimator.start();

                    // 创建左右摆动动画
                    ObjectAnimator tvAnimator = ObjectAnimator.ofFloat(tvOperationStepFirst, "translationX", 0, 10, -10, 0);
                    tvAnimator.setRepeatCount(4); // 设置重复次数
                    tvAnimator.setDuration(500); // 设置动画持续时间
                    tvAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 设置动画重复模式为正向和逆向

                    // 启动tvOperationStepFirst的动画
                    tvAnimator.start();
                }
            },2000);
        } else if (superStep == 1) {
            ivCircle1.setVisibility(View.INVISIBLE);
            svgaLoading1.setVisibility(View.GONE);
            ivComplete1.setVisibility(View.VISIBLE);
            tvOperationStepFirst.setTextColor(Color.parseColor("#51B85B"));
            svgaLoading2.setVisibility(View.VISIBLE);
            // The name comes from the installed app, then the bean, then empty. "X" gives "打开XAPP"
            // before the step-2 text, while empty leaves only the step-2 text.
            String appName = AppInfoUtils.getInstalledAppName(getContext(), getListenPkg());
            if (TextUtils.isEmpty(appName)) {
                if (mSwRewardBean != null && !TextUtils.isEmpty(mSwRewardBean.getAppName())) {
                    appName = mSwRewardBean.getAppName();
                } else {
                    appName = "";
                }
            }
            if (!TextUtils.isEmpty(appName)) appName = "打开" + appName + "APP";
            String s = appName + task2;
            tvOperationStepSecond.setText(Html.fromHtml("<font color=\"#FF9100\">"+s+"</font>"+"<font color=\"#000000\">("+trialTime+"s）</font>"));
            String pkg = getListenPkg();
            long time = getInstallTime();
            // Reports the tracked app's foreground time since installTime each time step 1 is
            // drawn.
            SuperDoublingHelper.addExperience(AppInfoUtils.getForegroundTime(getContext(), pkg, time), superDoublingEnum);
            tvOperation.setText("前往注册并体验");
            tvOperation.setPadding(0, 0, 0, 0);
            ViewUtils.clearDraw(getContext(), tvOperation);
            ivAdTag.setVisibility(View.GONE);
            // Removing queued ticks first keeps a repeated flush from running two countdowns at
            // once. The new countdown starts with msg.what equal to trialTime.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage((int) trialTime);
            }
        } else if (superStep == 2) {
            ToastUtil.showAtCenter(String.format("体验完成，快返回%s领取奖励", AppInfoUtils.getAppName(getActivity())));
            ivCircle1.setVisibility(View.INVISIBLE);
            svgaLoading1.setVisibility(View.GONE);
            ivComplete1.setVisibility(View.VISIBLE);
            tvOperationStepFirst.setTextColor(Color.parseColor("#51B85B"));
            svgaLoading2.setVisibility(View.GONE);
            ivComplete2.setVisibility(View.VISIBLE);
            ivCircle22.setVisibility(View.INVISIBLE);
            tvOperationStepSecond.setText(Html.fromHtml("<font color=\"#51B85B\">"+task2+"</font>"));
            svgaLoading3.setVisibility(View.VISIBLE);
            tvOperationStepThird.setTextColor(Color.parseColor("#FF9100"));
            String pkg = getListenPkg();
            long time = getInstallTime();
            SuperDoublingHelper.addExperience(AppInfoUtils.getForegroundTime(getContext(), pkg, time), superDoublingEnum);
            // Zero count shows the plain claim text; otherwise forced mode offers the reward and
            // normal mode offers the risk-control action.
            if(count == 0){
                tvOperation.setText("返回领取");
            }else{
                if(forceSuper){
                    tvOperation.setText("立即领奖");
                }else {
                    tvOperation.setText("立即解除风控");
                }
            }

            tvOperation.setPadding(0, 0, 0, 0);
            ViewUtils.clearDraw(getContext(), tvOperation);
            ivAdTag.setVisibility(View.GONE);
            // Withdraw tasks with a bean and a listener claim at once when step 2 is reached,
            // instead of waiting for the button.
            if (superDoublingEnum == SuperDoublingEnum.WITHDRAW && (superStep == 2) && mSwRewardBean != null && listener != null) {
                MmkvHelper.getSuperMmkv().remove("super_install_app");
                listener.onReward(mSwRewardBean);
                dismissAllowingStateLoss();
            }
        }
    }

    //检测超级推进流程中的广告缓存
    private void checkSuperCache() {
        // If a reward ad is cached it is shown at once. Otherwise a loading dialog appears,
        // loading starts, and a timer polls every 100 ms. When the ad becomes ready, this method
        // runs again on the handler, finds it ready and shows it.
        boolean ready = TopOnHelper.autoRewardReady(AdConfigManager.getInstance().getTopOnPkRewardVideo());
        if (ready) {
            try {
                AdManage.getInstance().checkSuperCache(getActivity(), AdConfigManager.getInstance().getTopOnPkRewardVideo());
            } catch (Exception e) {
            }
            showReward();
        } else {
            //显示loading
            if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(getContext());
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            loadingCount = 0;
            AdManage.getInstance().initAutoAd(getActivity());
            AdManage.getInstance().loadSuper(getActivity());
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    loadingCount++;
                    boolean ready = TopOnHelper.autoRewardReady(AdConfigManager.getInstance().getTopOnPkRewardVideo());
                    if (ready) {
                        // The timer thread cannot touch views, so the retry is posted to the
                        // handler. isAdded skips it when the dialog is already gone.
                        handler.post(() -> {
                            if (!isAdded()) return;
                            checkSuperCache();
                        });
                        this.cancel();
                    } else {
                        // At 100 ms per tick, 100 ticks is about ten seconds of waiting before the
                        // task fails and the dialog closes.
                        if (loadingCount >= 100) {
                            this.cancel();
                            handler.post(() -> {
                                if (!isAdded()) return;
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.cancel();
                                }
                                if(listener != null) listener.onFail();
                                loadingCount = 0;
                                dismissAllowingStateLoss();
                            });
                        }
                    }
                }
            };
            timer.schedule(task, 0, 100);
        }
    }
    /**
     * Written by the timer thread and reset on the main thread; it counts polling ticks for the
     * current load attempt.
     */
    int loadingCount = 0;

    private void todoStep1Task() {
        // Clearing first discards any earlier install record, so only an install made after this
        // ad can start step 1.
        MmkvHelper.getSuperMmkv().clear();
        checkSuperCache();
    }

    private void showReward() {
        // Reset before showing; onAdShow sets it again once the ad is actually on screen.
        rewardAdShowing = false;
        AdManage.getInstance().showSuperRewardVideoAd(getActivity(), 1035, new RewardVideoAdCallBack() {
            @Override
            public void onRewardedAdClosed() {
                rewardAdShowing = false;
                if (mSwRewardBean == null && listener != null) {
                    listener.onFail();
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAdComplete() {

            }

            @Override
            public void onReward(SwRewardBean rewardBean) {
                // Records the bean and its package so the install check can compare against it. If
                // the install already happened (step 1) during the ad, the user gets the reminder
                // toast.
                mSwRewardBean = rewardBean;
                if (mSwRewardBean != null) {
                    gatherPackageName = mSwRewardBean.getPackageName();
                } else {
                    gatherPackageName = "";
                }

                if (superStep == 1) {
                    //已安装
                    if (rewardAdShowing) {
                        ToastUtil.showAtCenter(Html.fromHtml("安装完成后，返回" + MetaDataPlug.getAppName(getContext()) + "广告<font color=\"#FF362E\">完整播放</font>后，再<font color=\"#FF362E\">关闭广告</font>继续完成下一步操作"));
                        rewardAdShowing = false;
                    }
                } else {
                    // Covers a withdraw task that already reached step 2 before the reward
                    // arrived, paying out as soon as the bean exists.
                    if (superDoublingEnum == SuperDoublingEnum.WITHDRAW && (superStep == 2) && mSwRewardBean != null && listener != null) {
                        MmkvHelper.getSuperMmkv().remove("super_install_app");
                        listener.onReward(mSwRewardBean);
                        dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onAdShow(SwRewardBean rewardBean) {
                // Keeping the bean from the moment the ad shows lets an install that finishes
                // mid-ad pass the null check in installSuccessCallback.
                rewardAdShowing = true;
                mSwRewardBean = rewardBean;
                if (mSwRewardBean != null) {
                    gatherPackageName = mSwRewardBean.getPackageName();
                } else {
                    gatherPackageName = "";
                }
                if (mLoadingDialog != null) {
                    mLoadingDialog.cancel();
                }

                if (rewardBean != null) {
                    // Click statistics are always recorded under TASK, with a count of 1, whatever
                    // the dialog's own enum is.
                    SuperDoublingHelper.addClick(rewardBean.getToponPosId(), rewardBean.getAdPosId(), 1, SuperDoublingEnum.TASK);
                }

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(String s) {
                // Only hides the loading dialog; superStep stays 0 so the user can tap again.
                if (mLoadingDialog != null) {
                    mLoadingDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes what the dialog set up: the float window style, the stored progress, the install
        // receiver, pending countdown ticks and the ad container.
        super.onDestroy();
        FloatWindow.getInstance().hide();
        FloatWindow.init(new FloatBuilder().setFloatStyle(FloatStyleEnum.NORMAL));
        MmkvHelper.getSuperMmkv().clear();
        if (installReceiverManager != null) {
            installReceiverManager.unregisterInstallReceiver();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (viewAd != null) {
            viewAd.removeAllViews();
            viewAd = null;
        }
        AdManage.getInstance().releaseInfoFlowAd();
    }

    @Override
    public void onResume() {
        // 1.5 s after each resume, shakes the step-2 row at step 1 or the step-3 row at step 2.
        // The flags limit each shake to once per dialog instance.
        super.onResume();
        svgaLoading2.postDelayed(() -> {
            if (this.superStep == 1 && !secondShake) {
                secondShake = true;
                // 创建左右摆动动画
                ObjectAnimator svgaAnimator = ObjectAnimator.ofFloat(svgaLoading2, "translationX", 0, 10, -10, 0);
                svgaAnimator.setRepeatCount(4); // 设置重复次数
                svgaAnimator.setDuration(500); // 设置动画持续时间
                svgaAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 设置动画重复模式为正向和逆向

                // 启动svgaLoading2的动画
                svgaAnimator.start();

                // 创建左右摆动动画
                ObjectAnimator tvAnimator = ObjectAnimator.ofFloat(tvOperationStepSecond, "translationX", 0, 10, -10, 0);
                tvAnimator.setRepeatCount(4); // 设置重复次数
                tvAnimator.setDuration(500); // 设置动画持续时间
                tvAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 设置动画重复模式为正向和逆向

                // 启动tvOperationStepSecond的动画
                tvAnimator.start();
            } else if (this.superStep == 2 && !thirdShake) {
                thirdShake = true;
                // 创建左右摆动动画
                ObjectAnimator svgaAnimator = ObjectAnimator.ofFloat(svgaLoading3, "translationX", 0, 10, -10, 0);
                svgaAnimator.setRepeatCount(4); // 设置重复次数
                svgaAnimator.setDuration(500); // 设置动画持续时间
                svgaAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 设置动画重复模式为正向和逆向

                // 启动svgaLoading3的动画
                svgaAnimator.start();

                // 创建左右摆动动画
                ObjectAnimator tvAnimator = ObjectAnimator.ofFloat(tvOperationStepThird, "translationX", 0, 10, -10, 0);
                tvAnimator.setRepeatCount(4); // 设置重复次数
                tvAnimator.setDuration(500); // 设置动画持续时间
                tvAnimator.setRepeatMode(ObjectAnimator.REVERSE); // 设置动画重复模式为正向和逆向

                // 启动tvOperationStepThird的动画
                tvAnimator.start();
            }
        }, 1500);
    }

    // 跟踪摆动动画是否已执行
    private boolean secondShake = false;
    private boolean thirdShake = false;


    /**
     * Returns the package part of the stored "package,seconds" record, or null when it is missing
     * or has no comma.
     */
    private String getListenPkg() {
        String info = MmkvHelper.getSuperMmkv().decodeString("super_install_app");
        if (TextUtils.isEmpty(info)) return null;
        String[] split = info.split(",");
        if (split.length < 2) return null;
        return split[0];
    }

    private long getInstallTime() {
        return installTime;
    }

    /**
     * Rewrites only the seconds and keeps the package, so "com.x,42" with 41 becomes "com.x,41".
     * This lets a new instance resume from the latest count.
     */
    private void updateUnTrialTime(int time) {
        String info = MmkvHelper.getSuperMmkv().decodeString("super_install_app");
        if (TextUtils.isEmpty(info)) return;
        String[] split = info.split(",");
        if (split.length < 2) return;

        String newValueStr = split[0] + "," + time;
        MmkvHelper.getSuperMmkv().encode("super_install_app", newValueStr);
    }

    /**
     * Countdown loop: msg.what carries the remaining seconds, and each handled tick queues the
     * next one a second later. A weak reference lets the dialog be collected while ticks are
     * queued.
     */
    private static class StepHandler extends Handler {

        private final WeakReference<SuperRewardDialog> dialog;
        private int prepare = 0;

        StepHandler(SuperRewardDialog dialog) {
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Zero or less ends the trial. In the usage mode msg.what can go negative, for example
            // 60 - 61 = -1, and the next tick then moves to step 2.
            if (msg.what <= 0) {
                KLog.e("fuck==handleMessage==msg.what" + msg.what);
                dialog.get().superStep = 2;
                dialog.get().flushDialog();
            } else {
                if (dialog.get().usePerm) {
                    String pkg = dialog.get().getListenPkg();
                    long time = dialog.get().getInstallTime();
                    // With no package known from storage or the callback there is nothing to
                    // measure, so the trial completes at once.
                    if (TextUtils.isEmpty(pkg) && TextUtils.isEmpty(dialog.get().packageName)) {
                        KLog.e("fuck==TextUtils.isEmpty(pkg)");
                        dialog.get().superStep = 2;
                        dialog.get().flushDialog();
                    } else {
                        long pt = AppInfoUtils.getForegroundTime(dialog.get().getContext(), pkg, time);
                        // Remaining time is trialTime minus the foreground time reported by
                        // AppInfoUtils since install, recomputed each tick rather than
                        // decremented. The display clamps to 0.
                        msg.what = (int) (dialog.get().trialTime - pt);
                        int s = msg.what < 0 ? 0 : msg.what;
                        String appName = AppInfoUtils.getInstalledAppName(dialog.get().getContext(), dialog.get().getListenPkg());
                        if (TextUtils.isEmpty(appName)) {
                            if (dialog.get().mSwRewardBean != null && !TextUtils.isEmpty(dialog.get().mSwRewardBean.getAppName())) {
                                appName = dialog.get().mSwRewardBean.getAppName();
                            } else {
                                appName = "";
                            }
                        }
                        if (!TextUtils.isEmpty(appName)) appName = appName + "APP";
                        String s1 = dialog.get().task2;
                        if(TextUtils.isEmpty(appName)){
                            dialog.get().tvOperationStepSecond.setText(Html.fromHtml("<font color=\"#FF9100\">" + s1 + "</font>" + "<font color=\"#000000\">(" + s + "s）</font>"));

                        }else{
                            dialog.get().tvOperationStepSecond.setText(Html.fromHtml("<font color=\"#FF9100\">" + "打开" + "</font>" + "<font color=\"#FF9100\">" + appName + "</font><font color=\"#FF9100\">" + s1 + "</font>" + "<font color=\"#000000\">(" + s + "s）</font>"));

                        }
                        // Reports experience once each time this app comes back to the foreground;
                        // going to the background clears the static flag so the next return
                        // reports again.
                        if (AppInfoUtils.isAppOnForeground(dialog.get().getContext())) {
                            if (!isReport) {
                                //统计体验数据
                                SuperDoublingHelper.addExperience(pt, dialog.get().superDoublingEnum);
                                isReport = true;
                            }
                        } else {
                            isReport = false;
                        }
                        if (dialog.get().rewardAdShowing) {
                            dialog.get().rewardAdShowing = false;
                        }
                        sendEmptyMessageDelayed(msg.what, 1000);
                    }
                } else {
                    // Local countdown: it only runs while the screen is on and this app is in the
                    // background. prepare adds a two-tick grace period, so ticks 1 and 2 away just
                    // bump prepare and tick 3 starts decrementing. Each decrement is persisted.
                    // Returning to the foreground or turning the screen off resets the grace.
                    int s = msg.what < 0 ? 0 : msg.what;
                    String s1 = dialog.get().task2;
                    dialog.get().tvOperationStepSecond.setText(Html.fromHtml("<font color=\"#FF9100\">" + s1 + "</font>" + "<font color=\"#000000\">(" + s + "s）</font>"));

                    if (AppInfoUtils.isScreenOn(dialog.get().getActivity())) {
                        if (AppInfoUtils.isAppForeground(dialog.get().getActivity())) {
                            prepare = 0;
                            sendEmptyMessageDelayed(msg.what, 1000);
                        } else {
                            if (prepare > 1) {
                                msg.what--;
                                dialog.get().updateUnTrialTime(msg.what);
                                sendEmptyMessageDelayed(msg.what, 1000);
                            } else {
                                prepare++;
                                sendEmptyMessageDelayed(msg.what, 1000);
                            }
                        }
                    } else {
                        prepare = 0;
                        sendEmptyMessageDelayed(msg.what, 1000);
                    }
                }
            }

        }
    }

    /**
     * Opens the home screen in a new task, so the user can find the installed app when it cannot
     * be launched directly.
     */
    private void openDesktop() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TopOnWaterfallFlowGroupHelper.updateCustomInfo();
        AdConfig.WITHDRAW_SUPER_ING = false;
    }

    /**
     * onReward may receive null when no bean arrived outside forced mode; onFail covers ad
     * timeout, an ad closed without a bean, and forced claims without a bean.
     */
    public interface Listener {
        void onReward(SwRewardBean rewardBean);

        void onFail();
    }


}

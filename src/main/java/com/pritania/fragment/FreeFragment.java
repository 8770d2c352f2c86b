/*
 * Runs a board game screen with 30 cells laid out as a snake, where a car moves forward one cell
 * per reward video or, when ads are off, per daily free move, and each cell it lands on grants
 * activity points through an SVGA overlay. carPosition holds the current cell and is saved to
 * preferences under CAR_POSITION after every change. initCarStartPosition redraws the board and
 * parks the car for a given cell; runCarPosition animates one step, then hands off to addActive,
 * or to receiveMoney on the last cell. isCanClick locks input from the start of a move until its
 * reward overlay ends. Two exchange buttons trade coins and activity at rates that depend on the
 * current balances.
 */
package com.pritania.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ActiveStrategyActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.MoneyExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.car.SpCar;
import com.pritania.cache.guide.SpGuide;
import com.pritania.common.ScoreManager;
import com.pritania.component.GuideFreeComponent;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.widget.MyMarqueeView;
import com.pritania.widget.guideview.Guide;
import com.pritania.widget.guideview.GuideBuilder;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FreeFragment extends BaseFragment {
    @BindView(R.id.marqueeView)
    MyMarqueeView mMarqueeView;
    /**
     * Marquee lines are built once in initLayout and reused by onResume to restart the marquee
     * after onStop halts it.
     */
    private List<String> marList = new ArrayList<>();
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;

    /**
     * ivRunway1 to ivRunway29 are the board cells in path order: five groups of six, with five in
     * the last group, give 29 cells.
     */
    @BindView(R.id.iv_free_one_1)
    ImageView ivRunway1;
    @BindView(R.id.iv_free_one_2)
    ImageView ivRunway2;
    @BindView(R.id.iv_free_one_3)
    ImageView ivRunway3;
    @BindView(R.id.iv_free_one_4)
    ImageView ivRunway4;
    @BindView(R.id.iv_free_one_5)
    ImageView ivRunway5;
    @BindView(R.id.iv_free_one_6)
    ImageView ivRunway6;

    @BindView(R.id.iv_free_two_1)
    ImageView ivRunway7;
    @BindView(R.id.iv_free_two_2)
    ImageView ivRunway8;
    @BindView(R.id.iv_free_two_3)
    ImageView ivRunway9;
    @BindView(R.id.iv_free_two_4)
    ImageView ivRunway10;
    @BindView(R.id.iv_free_two_5)
    ImageView ivRunway11;
    @BindView(R.id.iv_free_two_6)
    ImageView ivRunway12;

    @BindView(R.id.iv_free_three_1)
    ImageView ivRunway13;
    @BindView(R.id.iv_free_three_2)
    ImageView ivRunway14;
    @BindView(R.id.iv_free_three_3)
    ImageView ivRunway15;
    @BindView(R.id.iv_free_three_4)
    ImageView ivRunway16;
    @BindView(R.id.iv_free_three_5)
    ImageView ivRunway17;
    @BindView(R.id.iv_free_three_6)
    ImageView ivRunway18;

    @BindView(R.id.iv_free_four_1)
    ImageView ivRunway19;
    @BindView(R.id.iv_free_four_2)
    ImageView ivRunway20;
    @BindView(R.id.iv_free_four_3)
    ImageView ivRunway21;
    @BindView(R.id.iv_free_four_4)
    ImageView ivRunway22;
    @BindView(R.id.iv_free_four_5)
    ImageView ivRunway23;
    @BindView(R.id.iv_free_four_6)
    ImageView ivRunway24;

    @BindView(R.id.iv_free_five_1)
    ImageView ivRunway25;
    @BindView(R.id.iv_free_five_2)
    ImageView ivRunway26;
    @BindView(R.id.iv_free_five_3)
    ImageView ivRunway27;
    @BindView(R.id.iv_free_five_4)
    ImageView ivRunway28;
    @BindView(R.id.iv_free_five_5)
    ImageView ivRunway29;
    /**
     * Index i holds the cell the car reaches at position i + 1, so position 0 is the start square
     * and has no cell; the redraw methods act only when the list holds exactly 29 views.
     */
    private List<ImageView> ivRunways = new ArrayList<>();

    /**
     * Used only to pick the random amounts in the marquee lines.
     */
    private Random random = new Random();

    /**
     * The moving car; its ConstraintLayout margins are its real on-screen position, and the
     * translate animation only shifts where it is drawn during a step.
     */
    @BindView(R.id.iv_free_car_to)
    SVGAImageView ivCarTo;

    /**
     * Cell sizes in pixels, read from ivRunway1 by initMoveParameter; 0 means the views were not
     * yet laid out when they were read.
     */
    private int moveBottom = 0;
    /**
     * Horizontal step between columns, equal to one cell width.
     */
    private int moveRight = 0;
    /**
     * Extra left margin, 15% of a cell width, added only while the left-facing car asset is shown.
     */
    private int moveRightAdd = 0;

    /**
     * Overlay that plays the activity reward animation once after each ordinary step.
     */
    @BindView(R.id.svga_free_active)
    SVGAImageView svgaFreeActive;

    @BindView(R.id.iv_free_go)
    ImageView ivGo;

    @BindView(R.id.ll_refresh_ball)
    LinearLayout mLlRefreshBall;
    /**
     * The margins of this view are the origin that getCarLeftMargin and getCarTopMargin add cell
     * offsets to; position 0 sits exactly there.
     */
    @BindView(R.id.iv_free_car)
    ImageView ivCar;
    /**
     * Markers for the double-reward cells; by the thresholds in initDoubleActive they match
     * positions 10, 16 and 22 in that order.
     */
    @BindView(R.id.iv_free_double_active1)
    ImageView ivDoubleActive1;
    @BindView(R.id.iv_free_double_active2)
    ImageView ivDoubleActive2;
    @BindView(R.id.iv_free_double_active3)
    ImageView ivDoubleActive3;

    @BindView(R.id.cl_active_info)
    ConstraintLayout clActiveInfo;
    @BindView(R.id.cl_free_money)
    ConstraintLayout clMoney;

    /**
     * Direction arrows beside the car; setArrowDirection shows at most one of them after each
     * move.
     */
    @BindView(R.id.iv_free_car_left)
    SVGAImageView ivCarLeft;
    @BindView(R.id.iv_free_car_right)
    SVGAImageView ivCarRight;
    @BindView(R.id.iv_free_car_down)
    SVGAImageView ivCarDown;
    @BindView(R.id.iv_free_car_active)
    SVGAImageView ivCarActive;

    /**
     * Dim backdrop shown behind svgaFreeActive while the reward overlay plays.
     */
    @BindView(R.id.v_free_bg)
    View vFreeBg;

    /**
     * Pop-up tips toggled by setTvShowActiveTipGone; the fourth is wrapped in clShowActiveTip4,
     * and that wrapper is what gets shown or hidden.
     */
    @BindView(R.id.tv_show_active_tip1)
    TextView tvShowActiveTip1;
    @BindView(R.id.tv_show_active_tip2)
    TextView tvShowActiveTip2;
    @BindView(R.id.tv_show_active_tip3)
    TextView tvShowActiveTip3;
    @BindView(R.id.tv_show_active_tip4)
    TextView tvShowActiveTip4;
    @BindView(R.id.cl_show_active_tip4)
    ConstraintLayout clShowActiveTip4;

    /**
     * Badge image for the current reward; getActive writes it as a side effect, and addActive
     * loads it into the overlay.
     */
    private int activeBadgeRes = R.mipmap.ic_active_one;

    @BindView(R.id.cl_more_active)
    ConstraintLayout clMoreActive;

    private static MediaPlayer mediaPlayerCar;

    /**
     * Per-playback guards for the reward overlay: each lets its frame action fire once and is
     * reset in onFinished.
     */
    boolean runOne = true;
    boolean runScaleBox = true;
    /**
     * Input lock: set false when a move starts, and set back to true by receiveMoney, by the end
     * of the reward overlay, or by the error path in addActive.
     */
    boolean isCanClick = true;

    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    /**
     * Preferences key for the saved car position.
     */
    static String CAR_POSITION = "car_position";
    /**
     * Current cell, from 0 to 29; it is persisted after every change so the board comes back where
     * it was left.
     */
    int carPosition;

    @Override
    protected void initLayout() {
        // Hands the score and activity text views to MyApplication, then asks it to refresh them
        // so they show current values at once.
        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();
        initShowActiveTip();

        // Must come before initCarStartPosition, since initRunwayFinish only paints cells when
        // ivRunways holds all 29 views.
        initRunway();
        initTvShowActiveTipListener();

        //获取小车上次的位置
        carPosition = (int) SPUtils.get(CAR_POSITION, 0);
        // Called this early, the cell sizes may still be 0 because views have no size before
        // layout; onResume repeats this call until initMoveParameter gets real sizes.
        initCarStartPosition(carPosition);

        // Builds 11 random lines (i from 0 to 10) plus a fixed line after the sixth, then two more
        // at the end, for 14 lines in all. With m in 1..50 each line shows m*10 activity for
        // m*1000 coins; for example m = 7 gives 70 and 7000.
        for (int i = 0; i <= 10; i++) {
            int m = random.nextInt(50) + 1;
            marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), m * 10, m * 1000));
            if (i == 5) {
                marList.add("七天轻松拿10000金币");
            }
        }
        marList.add(String.format("用户%s用%d活跃度，兑换了%d金币", DesensitizationUtils.getShowName(CommonUtil.genUid()), 300, 20000));
        marList.add("七天轻松拿10000金币");
        mMarqueeView.startWithList(marList);
        // Marquee taps follow the same isCanClick lock as the buttons, so nothing opens while the
        // car is moving.
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            if (isCanClick) {
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });

        // With ads on: show a banner, pulse the refresh and money areas, and use the normal go
        // icon. With ads off: hide the refresh control while keeping its space, collapse the
        // more-activity area, and choose the go icon by risk type.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            mLlRefreshBall.setAnimation(AnimationUtil.scaleBox());
            clMoney.setAnimation(AnimationUtil.scaleBox());
            ivGo.setImageResource(R.mipmap.ic_free_go);
        } else {
            mLlRefreshBall.setVisibility(View.INVISIBLE);
            //gone更多活跃度
            clMoreActive.setVisibility(View.GONE);
            if (AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.CLOSE_AD) {
                ivGo.setImageResource(R.mipmap.ic_free_go_no_ad);
            } else {
                ivGo.setImageResource(R.mipmap.ic_free_go);
            }
        }

    }

    /**
     * Fills the four tips with HTML text so part of each line is colored; the first three share
     * one message.
     */
    private void initShowActiveTip() {
        tvShowActiveTip1.setText(Html.fromHtml("到达即可领取<br/><font color='#FD8038'>双倍活跃度</font>奖励"));
        tvShowActiveTip2.setText(Html.fromHtml("到达即可领取<br/><font color='#FD8038'>双倍活跃度</font>奖励"));
        tvShowActiveTip3.setText(Html.fromHtml("到达即可领取<br/><font color='#FD8038'>双倍活跃度</font>奖励"));
        tvShowActiveTip4.setText(Html.fromHtml("达到该位置可参与<br/>领取<font color='#FD8038'>60点券活动</font>"));
    }

    /**
     * Toggles the tip whose number equals type and hides the others. A tip is shown only if it was
     * GONE and matches type, so tapping the same marker twice shows it and then hides it. type 0
     * matches none and hides all four, which onViewClicked relies on.
     */
    private void setTvShowActiveTipGone(int type) {
        if (tvShowActiveTip1.getVisibility() == View.GONE && type == 1) {
            tvShowActiveTip1.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip1.setVisibility(View.GONE);
        }
        if (tvShowActiveTip2.getVisibility() == View.GONE && type == 2) {
            tvShowActiveTip2.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip2.setVisibility(View.GONE);
        }
        if (tvShowActiveTip3.getVisibility() == View.GONE && type == 3) {
            tvShowActiveTip3.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip3.setVisibility(View.GONE);
        }
        if (clShowActiveTip4.getVisibility() == View.GONE && type == 4) {
            clShowActiveTip4.setVisibility(View.VISIBLE);
        } else {
            clShowActiveTip4.setVisibility(View.GONE);
        }
    }

    /**
     * Each double-reward marker and the money area toggles its own tip; the OnFastClickListener
     * base is used for every one of these clicks.
     */
    private void initTvShowActiveTipListener() {
        ivDoubleActive1.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(1);
            }
        });
        ivDoubleActive2.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(2);
            }
        });
        ivDoubleActive3.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(3);
            }
        });
        clMoney.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(4);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Returns early when the activity is gone or the marquee was never bound, so stopFlipping
        // is only called on a live view.
        if (getActivity() == null || getActivity().isDestroyed() || mMarqueeView == null) {
            return;
        }
        mMarqueeView.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the marquee only if it is not already flipping, so coming back to this screen
        // does not restart a running list.
        if (mMarqueeView != null && !mMarqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
        // Repeats the car placement while the cell sizes are still unknown; by resume the views
        // have usually been laid out, so the margins come out right.
        if (moveBottom == 0 || moveRight == 0) {
            initCarStartPosition(carPosition);
        }

        // Shows the go-button guide once, after the general guide is done and before the
        // free-screen guide has been marked done.
        if (SpGuide.isGuide() && !SpGuide.isGuideFree()) {
            EventBusHelper.post(new MainTabCoverEvent(0));
            showGuideFree();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Scales dp by densityDpi / 160; for example at 480 dpi the factor is 3, so 10 dp gives 30 px.
     */
    public float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel; at 480 dpi, 30 px gives 10 dp.
     */
    public float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * After a successful login a LoginStatusEvent(true) is posted so other listeners can refresh.
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    /**
     * One handler for all of the screen's clickable ids; the switch below dispatches on
     * view.getId() against the R.id names.
     */
    @OnClick({2131300164, 2131297520, 2131298618, 2131300482, 2131299939, 2131297519, 2131297504, 2131297503,
            2131297501, 2131297500, 2131297505, 2131297506, 2131297507, 2131296898, 2131300512, 2131297720})
    public void onViewClicked(View view) {
        // Drops repeated taps on the same id, then drops every tap while a move is running.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!isCanClick) {
            return;
        }
        // Any handled tap first hides all four tips.
        setTvShowActiveTipGone(0);
        switch (view.getId()) {
            // Tapping the car or an arrow only does something when ads are on or the risk type is
            // SH; otherwise the case falls through to break with no action.
            case R.id.iv_free_car_to:
            case R.id.iv_free_car_left:
            case R.id.iv_free_car_right:
            case R.id.iv_free_car_down:
                if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH) {
                    //显示广告，看完一个格子
                    if (!AppStoreHelper.isOppo()) {
                        // Off the isOppo branch a notice dialog confirms first; the reward video
                        // runs only after onConfirm, and the step happens only in onReward.
                        DialogUtil.showCarRunNoticeDialog(getActivity().getSupportFragmentManager(),
                                "", "", new CarRunNoticeDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward(SwRewardBean swRewardBean) {
                                                // Steps one cell and wraps after the last: from 29
                                                // this gives 30, so the board is redrawn at 0 and
                                                // the car then animates from 0 to 1. The value is
                                                // saved before animating, so a restart resumes at
                                                // the new cell.
                                                carPosition += 1;
                                                if (carPosition >= 30) {
                                                    initCarStartPosition(0);
                                                    carPosition = 1;
                                                }
                                                SPUtils.put(CAR_POSITION, carPosition);
                                                runCarPosition(carPosition);
                                                StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                                            }
                                        });
                                    }
                                });
                    } else {
                        // On the isOppo branch a tips dialog asks first; confirming plays the same
                        // reward video with the same step logic.
                        DialogUtil.showAdTips(getParentFragmentManager(), "观看完整广告可前进一格\n是否立即观看？", () -> {
                            MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    carPosition += 1;
                                    if (carPosition >= 30) {
                                        initCarStartPosition(0);
                                        carPosition = 1;
                                    }
                                    SPUtils.put(CAR_POSITION, carPosition);
                                    runCarPosition(carPosition);
                                    StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                                }
                            });
                        });
                    }
                }
                break;
            // Only checks login; a logged-in tap has no further action here.
            case R.id.ll_current_active:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                break;
            case R.id.iv_rule:
                // Picks one of two rule pages by Constant.IS_SKIN and shows it in a web dialog.
                String url = Constant.IS_SKIN ? "http://www.app-rules.example/static/html/product_rule_jb_game.html" : "http://www.app-rules.example/static/html/product_rule_jb_phone.html";
                DialogUtil.showWebRuleDialog(requireContext(), url);
                break;
            // Refresh resets the board to the start, but only after login, a confirmation and a
            // completed reward video.
            case R.id.ll_refresh_ball:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                if (!AppStoreHelper.isOppo()) {
                    DialogUtil.showCarRunNoticeDialog(getActivity().getSupportFragmentManager(), "刷新后会重置当前进度哦", "刷新",
                            new CarRunNoticeDialog.Listener() {
                                @Override
                                public void onConfirm() {
                                    MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                        @Override
                                        public void onReward(SwRewardBean swRewardBean) {
                                            // Resets to cell 0, saves it, and redraws the board
                                            // without animating, since initCarStartPosition clears
                                            // finished cells when given 0.
                                            carPosition = 0;
                                            SPUtils.put(CAR_POSITION, carPosition);
                                            initCarStartPosition(carPosition);
                                            StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                                        }
                                    });
                                }
                            });
                } else {
                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可重置当前进度\n是否立即观看？", () -> {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                carPosition = 0;
                                SPUtils.put(CAR_POSITION, carPosition);
                                initCarStartPosition(carPosition);
                                StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                            }
                        });
                    });
                }
                break;
            // The go button always requires login. With ads on or risk type SH, every step costs a
            // reward video; otherwise it uses the daily free count from SpCar.
            case R.id.iv_free_go:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH) {
                    //显示广告，看完一个格子
                    if (!AppStoreHelper.isOppo()) {
                        // Unlike the car tap, this branch plays the reward video at once, with no
                        // notice dialog first.
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                carPosition += 1;
                                if (carPosition >= 30) {
                                    initCarStartPosition(0);
                                    carPosition = 1;
                                }
                                SPUtils.put(CAR_POSITION, carPosition);
                                runCarPosition(carPosition);
                                StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                            }
                        });
                    } else {
                        DialogUtil.showAdTips(getParentFragmentManager(), "观看完整广告可前进一格\n是否立即观看？", () -> {
                            MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    carPosition += 1;
                                    if (carPosition >= 30) {
                                        initCarStartPosition(0);
                                        carPosition = 1;
                                    }
                                    SPUtils.put(CAR_POSITION, carPosition);
                                    runCarPosition(carPosition);
                                    StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                                }
                            });
                        });
                    }
                } else {
                    // With ads off, a step costs one daily use; at 0 left, a toast is shown and
                    // nothing moves.
                    if (SpCar.getCarTimes() < 1) {
                        ToastUtil.show("今天次数用完了哦，明天再来吧~");
                        return;
                    }
                    // The daily count is spent before the move starts.
                    SpCar.reduceTimes();
                    carPosition += 1;
                    if (carPosition >= 30) {
                        initCarStartPosition(0);
                        carPosition = 1;
                    }
                    SPUtils.put(CAR_POSITION, carPosition);
                    runCarPosition(carPosition);
                }
                break;
            case R.id.tv_active_exchange_score:
                //使用活跃兑换金币
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // Cost in activity for 1000 coins, by coin balance: under 7000 costs 10, under
                // 8500 costs 15, under 9500 keeps the default 30, and anything higher costs 50.
                // For example, a balance of 9000 passes the first two checks, matches the empty
                // third branch, and stays at 30.
                int exchangeActive = 30;
                if (ScoreManager.getInstance().getScore() < 7000) {
                    exchangeActive = 10;
                } else if (ScoreManager.getInstance().getScore() < 8500) {
                    exchangeActive = 15;
                } else if (ScoreManager.getInstance().getScore() < 9500) {
                } else {
                    exchangeActive = 50;
                }
                // If activity is short, only an info dialog with a close button is shown.
                if (SpActive.getActive() < exchangeActive) {
                    DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成金币", exchangeActive), "知道了",
                            new CallBack() {
                                @Override
                                public void call(Object o) {
                                }
                            });
                    return;
                }
                int finalExchangeActive = exchangeActive;
                // The cost is copied into an effectively final local so the dialog callback can
                // capture it.
                DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d活跃度兑换1000金币吗", exchangeActive),
                        "确认兑换", new CallBack() {
                            @Override
                            public void call(Object o) {
                                // The balance is read again when confirm fires, since it may have
                                // changed while the dialog was open.
                                if (SpActive.getActive() < finalExchangeActive) {
                                    ToastUtil.show(String.format("活跃度达到%d后才可兑换成金币", finalExchangeActive));
                                    return;
                                }
                                //消耗活跃度
                                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE,
                                        finalExchangeActive, false, bean1 -> {
                                            //兑换1000金币
                                            ScoreModel.getInstance().addScore(getActivity(),
                                                    ScoreModel.ID_ADD_SCORE_4, "1000", ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE,
                                                    bean -> DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(),
                                                            false));
                                        });
                            }
                        });
                break;
            // Converts coins into 10 activity; the coin cost rises with current activity.
            case R.id.tv_score_exchange_active:
                //使用金币兑换活跃度
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                //通过活跃度计算每次兑换的金币值
                int exchangeScore = 1000;
                // Activity under 70 costs 1000 coins, under 120 costs 1500, under 170 costs 2000,
                // under 220 costs 2500, otherwise 3000. For example, activity 150 costs 2000
                // coins.
                if (SpActive.getActive() < 70) {
                    exchangeScore = 1000;
                } else if (SpActive.getActive() < 120) {
                    exchangeScore = 1500;
                } else if (SpActive.getActive() < 170) {
                    exchangeScore = 2000;
                } else if (SpActive.getActive() < 220) {
                    exchangeScore = 2500;
                } else {
                    exchangeScore = 3000;
                }
                // If coins are short, an info dialog with a close button is shown and nothing is
                // spent.
                if (ScoreManager.getInstance().getScore() < exchangeScore) {
                    DialogUtil.showFreeDialog(getContext(), String.format("金币达到%d后才可兑换成活跃", exchangeScore), "知道了",
                            new CallBack() {
                                @Override
                                public void call(Object o) {
                                }
                            });
                    return;
                }
                int finalExchangeScore = exchangeScore;
                DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d金币兑换10活跃吗", exchangeScore),
                        "确认兑换", new CallBack() {
                            @Override
                            public void call(Object o) {
                                // The coin balance is checked again on confirm. Coins are spent
                                // first, and the 10 activity is added only in that call's success
                                // callback, followed by the reward dialog.
                                if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                                    ToastUtil.show(String.format("金币达到%d后才可兑换成活跃度", finalExchangeScore));
                                    return;
                                }
                                //消耗金币值
                                ScoreModel.getInstance().consumeScore(getActivity(), "1",
                                        String.valueOf(finalExchangeScore),
                                        bean -> {
                                            //奖励活跃度
                                            ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE,
                                                    10,
                                                    true,
                                                    bean1 -> {
                                                        DialogUtil.showActiveLoopDialog(getContext(), 10,
                                                                true);
                                                    });
                                        });
                            }
                        });
                break;
            // Opens the draw page through toLinkPageNormal.
            case R.id.iv_free_go_choujiang:
                //跳转抽奖页面
                toLinkPageNormal(MiaoshaActivity.class);
                break;
            case R.id.tv_get_strategy:
                //跳转攻略页面
                StatisticsHelper.onEvent(getContext(), "get_strategy");
                // Logs a statistics event, then opens the strategy page directly with an Intent.
                startActivity(new Intent(getContext(), ActiveStrategyActivity.class));
                break;
            case R.id.tv_show_active_tip4:
                // Opens the rules dialog for the fourth tip.
                DialogUtil.showRuleNewDialog(requireContext(), "", 12);
                break;
        }
    }

    /**
     * Animates one step from nextPosition - 1 to nextPosition. The car is shifted by a 1000 ms
     * view translation, then its margins are set to the target cell. Last, the cell is marked
     * finished and the reward starts: receiveMoney for cell 29, addActive for any other. The input
     * lock taken here is released by those reward paths.
     */
    final void runCarPosition(int nextPosition) {
        // Locks input for the whole step; the lock is released only at the end of the reward flow
        // that follows.
        isCanClick = false;
        EventBusHelper.post(new MainTabCoverEvent(0));
        //播放音乐
        MediaPlayerUtil.playMusic(getContext(), R.raw.car_run);
        // Reads cell sizes if they are still 0; they must be known before the deltas below.
        initMoveParameter();
        float dx = 0;
        float dy = 0;
        // At position 0 there is no previous cell, so both offsets stay 0. For position 1, both
        // cells are in column 0, so dx = 0 and dy = moveBottom.
        if (nextPosition > 0) {
            // The offset is the difference of the two cells' absolute margins. For example, a step
            // to 8 goes from column 4 to column 3 on the same row, so dx = -moveRight and dy = 0;
            // a step to 6 keeps column 4 and drops one row, so dx = 0 and dy = moveBottom.
            dx = getCarLeftMargin(nextPosition) - getCarLeftMargin(nextPosition - 1);
            dy = getCarTopMargin(nextPosition) - getCarTopMargin(nextPosition - 1);
        }
        // Hides every arrow while moving; setArrowDirection shows the right one after arrival.
        setArrowGone();
        // Decodes the running car asset for the target cell's facing. Decoding is asynchronous, so
        // the translation below may start before it finishes.
        new SVGAParser(getContext()).decodeFromAssets(getRunCarName(nextPosition), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                ivCarTo.setVideoItem(svgaVideoEntity);
                ivCarTo.setVisibility(View.VISIBLE);
                ivCarTo.setLoops(0);
                ivCarTo.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

        // A view TranslateAnimation only moves where the car is drawn; its layout position is
        // unchanged, which is why onAnimationEnd moves the margins.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, dy);
        translateAnimation.setDuration(1000);
        // This is View.startAnimation(Animation), the translation; the no-argument startAnimation
        // on the SVGA view starts its frame playback.
        ivCarTo.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // On arrival the running asset is swapped for the resting one, and the car is moved
            // for real by setting its margins to the target cell.
            @Override
            public void onAnimationEnd(Animation animation) {
                //重置动画，其实再animationEnd中就已经清除了
                ivCarTo.clearAnimation();

                //重置位置
                new SVGAParser(getContext()).decodeFromAssets(getCarName(nextPosition), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        ivCarTo.setVideoItem(svgaVideoEntity);
                        ivCarTo.setVisibility(View.VISIBLE);
                        ivCarTo.setLoops(0);
                        ivCarTo.startAnimation();

                        //播放音乐停止
                        if (mediaPlayerCar != null) {
                            mediaPlayerCar.release();
                            mediaPlayerCar = null;
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, list -> {

                });

                //替换位置
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivCarTo.getLayoutParams();
                // Left-facing assets get the extra moveRightAdd shift; initCarStartPosition uses
                // the same rule, so a step and a redraw place the car at the same spot.
                if (getCarName(nextPosition).equals("carone_left.svga")) {
                    params.setMargins(getCarLeftMargin(nextPosition) + moveRightAdd, getCarTopMargin(nextPosition),
                            params.rightMargin, params.bottomMargin);
                } else {
                    params.setMargins(getCarLeftMargin(nextPosition), getCarTopMargin(nextPosition), params.rightMargin,
                            params.bottomMargin);
                }
                ivCarTo.setLayoutParams(params);

                // The arrow and finished cell are set before the reward, so the board is up to
                // date when the overlay opens.
                setArrowDirection(nextPosition);
                initRunwayFinishStep(nextPosition);

                // Cell 29 is the last one: it ends with receiveMoney and grants no activity. The
                // next step from there wraps the board back to the start.
                if (nextPosition == 29) {
                    //获得奖励
                    receiveMoney();
                } else {
                    //增加活跃度
                    addActive(nextPosition);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 跳转到领钱页面
     */
    private void receiveMoney() {
        // Releases the input lock right away, since no overlay plays on this path, then opens the
        // money exchange page.
        isCanClick = true;
        EventBusHelper.post(new MainTabCoverEvent(2));
        MoneyExchangeInfoActivity.start(getActivity(), 1);
    }

    /**
     * 设置小车方向箭头的显示
     *
     * @param position
     */
    private void setArrowDirection(int position) {
        // Arrow for the next move: right on 1–4, 13–16 and 25–28; left on 7–10 and 19–22; down on
        // the row-end and turn cells 0, 5, 6, 11, 12, 17, 18, 23 and 24; none on 29. Only one
        // arrow is set VISIBLE, so setArrowGone must run first.
        if (position == 29) {
            setArrowGone();
        } else if (position >= 1 && position < 5 || position >= 13 && position < 17 || position >= 25) {
            ivCarRight.setVisibility(View.VISIBLE);
        } else if (position >= 7 && position < 11 || position >= 19 && position < 23) {
            ivCarLeft.setVisibility(View.VISIBLE);
        } else {
            ivCarDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all three arrows, checking first so views already GONE are not set again.
     */
    private void setArrowGone() {
        if (ivCarRight.getVisibility() != View.GONE) {
            ivCarRight.setVisibility(View.GONE);
        }
        if (ivCarLeft.getVisibility() != View.GONE) {
            ivCarLeft.setVisibility(View.GONE);
        }
        if (ivCarDown.getVisibility() != View.GONE) {
            ivCarDown.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化之前走过的路
     *
     * @param position
     */
    private void initRunwayFinish(int position) {
        // Redraws the board for a saved position. For position > 0, cells 0 to position-1 get the
        // finished background and their tier's reward image; for 0, every cell is reset to its
        // tier background with a transparent image. Cells past the position are left as they are,
        // so a lower saved value relies on a prior reset to 0.
        initDoubleActive(position);
        // Tiers go by index: 0–5, 6–11, 12–17, 18–23, 24–28, and match the reward tiers in
        // getActive for positions index + 1.
        if (position > 0 && ivRunways.size() == 29) {
            for (int i = 0; i < position; i++) {
                ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_finish);
                if (i <= 5) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active1);
                } else if (i <= 11) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active3);
                } else if (i <= 17) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active5);
                } else if (i <= 23) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active7);
                } else {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_active9);
                }
            }
        } else if (position == 0 && ivRunways.size() == 29) {
            // Clears every cell's image by setting a transparent color resource and restores its
            // tier background.
            for (int i = 0; i < 29; i++) {
                ivRunways.get(i).setImageResource(R.color.transparent);
                if (i <= 5) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_one);
                } else if (i <= 11) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_two);
                } else if (i <= 17) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_three);
                } else if (i <= 23) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_four);
                } else {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_five);
                }
            }
        }
    }

    /**
     * Sets the three double-reward markers for a saved position: markers whose cell has been
     * reached turn gray and stop pulsing, the rest stay active. For example, position 16 grays
     * markers 1 and 2 and keeps 3. A marker is given a pulse only when it has none, so calling
     * this again does not restart a running pulse.
     */
    private void initDoubleActive(int currentPosition) {
        if (currentPosition >= 22) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive1.clearAnimation();
            ivDoubleActive2.clearAnimation();
            ivDoubleActive3.clearAnimation();
        } else if (currentPosition >= 16) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive1.clearAnimation();
            ivDoubleActive2.clearAnimation();
            Animation animation = ivDoubleActive3.getAnimation();
            if (animation == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        } else if (currentPosition >= 10) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive1.clearAnimation();
            Animation animation = ivDoubleActive2.getAnimation();
            if (animation == null) {
                ivDoubleActive2.setAnimation(AnimationUtil.scaleBox());
            }
            Animation animation3 = ivDoubleActive3.getAnimation();
            if (animation3 == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        } else {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active);
            Animation animation = ivDoubleActive1.getAnimation();
            if (animation == null) {
                ivDoubleActive1.setAnimation(AnimationUtil.scaleBox());
            }
            Animation animation2 = ivDoubleActive2.getAnimation();
            if (animation2 == null) {
                ivDoubleActive2.setAnimation(AnimationUtil.scaleBox());
            }
            Animation animation3 = ivDoubleActive3.getAnimation();
            if (animation3 == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        }
    }

    /**
     * Step version of initDoubleActive: grays only the marker for the exact cell just reached,
     * since earlier cells were handled by earlier steps.
     */
    private void initDoubleActiveStep(int currentPosition) {
        if (currentPosition == 22) {
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive3.clearAnimation();
        } else if (currentPosition == 16) {
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive2.clearAnimation();
        } else if (currentPosition == 10) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_double_active_gray);
            ivDoubleActive1.clearAnimation();
        }
    }

    /**
     * 走完1步后，增加finish
     *
     * @param nextPosition
     */
    private void initRunwayFinishStep(int nextPosition) {
        // Marks the cell just reached, which is index nextPosition - 1, with the finished
        // background and its tier's reward image; the index tiers match initRunwayFinish.
        initDoubleActiveStep(nextPosition);
        if (nextPosition > 0 && ivRunways.size() == 29) {
            ivRunways.get(nextPosition - 1).setBackgroundResource(R.mipmap.ic_free_finish);
            if (nextPosition - 1 <= 5) {
                ivRunways.get(nextPosition - 1).setImageResource(R.mipmap.ic_free_active1);
            } else if (nextPosition - 1 <= 11) {
                ivRunways.get(nextPosition - 1).setImageResource(R.mipmap.ic_free_active3);
            } else if (nextPosition - 1 <= 17) {
                ivRunways.get(nextPosition - 1).setImageResource(R.mipmap.ic_free_active5);
            } else if (nextPosition - 1 <= 23) {
                ivRunways.get(nextPosition - 1).setImageResource(R.mipmap.ic_free_active7);
            } else {
                ivRunways.get(nextPosition - 1).setImageResource(R.mipmap.ic_free_active9);
            }
        }
    }

    /**
     * Fills ivRunways once in path order; the isEmpty check prevents duplicate entries if
     * initLayout runs again on the same instance.
     */
    private void initRunway() {
        if (ivRunways.isEmpty()) {
            ivRunways.add(ivRunway1);
            ivRunways.add(ivRunway2);
            ivRunways.add(ivRunway3);
            ivRunways.add(ivRunway4);
            ivRunways.add(ivRunway5);
            ivRunways.add(ivRunway6);
            ivRunways.add(ivRunway7);
            ivRunways.add(ivRunway8);
            ivRunways.add(ivRunway9);
            ivRunways.add(ivRunway10);
            ivRunways.add(ivRunway11);
            ivRunways.add(ivRunway12);
            ivRunways.add(ivRunway13);
            ivRunways.add(ivRunway14);
            ivRunways.add(ivRunway15);
            ivRunways.add(ivRunway16);
            ivRunways.add(ivRunway17);
            ivRunways.add(ivRunway18);
            ivRunways.add(ivRunway19);
            ivRunways.add(ivRunway20);
            ivRunways.add(ivRunway21);
            ivRunways.add(ivRunway22);
            ivRunways.add(ivRunway23);
            ivRunways.add(ivRunway24);
            ivRunways.add(ivRunway25);
            ivRunways.add(ivRunway26);
            ivRunways.add(ivRunway27);
            ivRunways.add(ivRunway28);
            ivRunways.add(ivRunway29);
        }
    }

    /**
     * Reads cell sizes once, only while one of them is still 0. A view has no size before layout,
     * so this can leave them at 0 until a later call. For example, a cell 200 px wide and 100 px
     * tall gives moveRight 200, moveBottom 90 and moveRightAdd 30.
     */
    private void initMoveParameter() {
        if (moveBottom == 0 || moveRight == 0) {
            moveBottom = (int) (ivRunway1.getHeight() * 0.9);
            moveRight = ivRunway1.getWidth();
            moveRightAdd = (int) (ivRunway1.getWidth() * 0.15);
        }
    }

    /**
     * Places the car on a cell without animating: cell sizes first, then the finished cells and
     * markers, then the resting car asset, margins and arrows. It is used for the saved position
     * at start, for resume, for the refresh reset and for the wrap after cell 29.
     */
    final void initCarStartPosition(int nextPosition) {
        initMoveParameter();
        // 初始化之前走过的路
        initRunwayFinish(nextPosition);
        //设置移动的小车
        new SVGAParser(getContext()).decodeFromAssets(getCarName(nextPosition), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // Skips a null result so a failed decode leaves the current asset in place.
                if (svgaVideoEntity == null)
                    return;
                ivCarTo.setVideoItem(svgaVideoEntity);
                ivCarTo.setVisibility(View.VISIBLE);
                ivCarTo.setLoops(0);
                ivCarTo.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, list -> {

        });

        // Margins are set here right away, while the asset above loads asynchronously.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivCarTo.getLayoutParams();
        if (getCarName(nextPosition).equals("carone_left.svga")) {
            params.setMargins(getCarLeftMargin(nextPosition) + moveRightAdd, getCarTopMargin(nextPosition),
                    params.rightMargin, params.bottomMargin);
        } else {
            params.setMargins(getCarLeftMargin(nextPosition), getCarTopMargin(nextPosition), params.rightMargin,
                    params.bottomMargin);
        }
        ivCarTo.setLayoutParams(params);

        // Clears any arrow left from the previous position before showing the new one.
        setArrowGone();
        setArrowDirection(nextPosition);
    }

    /**
     * 根据position的位置给动画层设置left的值
     *
     * @param nextPosition
     */
    private int getCarLeftMargin(int nextPosition) {
        // Column offset of a cell from ivCar's left margin, in steps of moveRight. Column 0 holds
        // 0, 1, 11–13 and 23–25; column 4 holds 5–7, 17–19 and 29. Rows alternate direction, which
        // gives the snake path. For example, position 9 gives base + 2 * moveRight.
        int leftMargin = ((ConstraintLayout.LayoutParams) ivCar.getLayoutParams()).leftMargin;
        switch (nextPosition) {
            case 10:
            case 22:
            case 2:
            case 14:
            case 26:
                leftMargin += 1 * moveRight;
                break;
            case 9:
            case 21:
            case 3:
            case 15:
            case 27:
                leftMargin += 2 * moveRight;
                break;
            case 8:
            case 20:
            case 4:
            case 16:
            case 28:
                leftMargin += 3 * moveRight;
                break;
            case 7:
            case 19:
            case 6:
            case 18:
            case 5:
            case 17:
            case 29:
                leftMargin += 4 * moveRight;
                break;
            default:
                leftMargin += 0 * moveRight;
                break;
        }
        return leftMargin;
    }

    /**
     * 根据position的位置给动画层设置top的值
     *
     * @param nextPosition
     */
    private int getCarTopMargin(int nextPosition) {
        // Row offset of a cell from ivCar's top margin, in steps of moveBottom. The five long rows
        // are at 1, 3, 5, 7 and 9, and the turn cells 6, 12, 18 and 24 lie on the even rows
        // between them. For example, with moveBottom 90, position 7 gives base + 270; position 0
        // falls through to the base.
        int topMargin = ((ConstraintLayout.LayoutParams) ivCar.getLayoutParams()).topMargin;
        switch (nextPosition) {
            case 6:
                topMargin += 2 * moveBottom;
                break;
            case 12:
                topMargin += 4 * moveBottom;
                break;
            case 18:
                topMargin += 6 * moveBottom;
                break;
            case 24:
                topMargin += 8 * moveBottom;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                topMargin += 9 * moveBottom;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                topMargin += 3 * moveBottom;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                topMargin += 7 * moveBottom;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                topMargin += 5 * moveBottom;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                topMargin += 1 * moveBottom;
                break;
        }
        return topMargin;
    }

    /**
     * Plays the reward overlay for a cell and grants its activity. The badge bitmap is loaded on a
     * new thread, because Glide's FutureTarget.get blocks until the image is ready, and the SVGA
     * and view work is posted back to the UI thread. Input stays locked until the overlay finishes
     * or an exception ends the attempt.
     */
    public void addActive(final int position) {
        new Thread(() -> {
            try {
                // 设置本格对应的活跃度图片
                getActive(position);
                // Scales the badge to fit within a 100 × 100 box before it is put into the
                // animation.
                RequestOptions options = new RequestOptions().override(100, 100).fitCenter();
                FutureTarget<Bitmap> submit = Glide.with(getContext()).asBitmap().
                        load(activeBadgeRes).apply(options).submit();
                Bitmap bitmap = submit.get();
                ThreadHelper.runOnUiThread(() -> {
                    new SVGAParser(getContext()).decodeFromAssets("free_active.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
                            svgaDynamicEntity.setDynamicImage(bitmap, "picnum");
                            SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, svgaDynamicEntity);
                            svgaFreeActive.setImageDrawable(svgaDrawable);

                            // Shows the backdrop and the overlay together; onFinished hides both
                            // again.
                            vFreeBg.setVisibility(View.VISIBLE);
                            EventBusHelper.post(new MainTabCoverEvent(1));
                            svgaFreeActive.setVisibility(View.VISIBLE);
                            // Plays once so onFinished fires and can release the lock.
                            svgaFreeActive.setLoops(1);
                            // 启动动画
                            svgaFreeActive.startAnimation();
                            svgaFreeActive.setCallback(new SimpleSVGACallback() {
                                @Override
                                public void onStep(int i, double v) {
                                    // i is the frame number reported by the player; the sounds,
                                    // scale and grant are tied to fixed frames of
                                    // free_active.svga.
                                    if (i == 10) {
                                        MediaPlayerUtil.playMusic(getContext(), R.raw.get_prize3);
                                    }
                                    if (i == 68) {
                                        MediaPlayerUtil.playMusic(getContext(), R.raw.get_prize);
                                    }
                                    //活跃度信息区域缩放动画
                                    if (i == 90 && runScaleBox) {
                                        // Flag guards make each frame action fire at most once per
                                        // playback.
                                        runScaleBox = false;
                                        clActiveInfo.startAnimation(AnimationUtil.scaleBoxOne());
                                    }
                                    //增加本格的活跃度
                                    if (i == 105) {
                                        // The amount is computed again by getActive for the same
                                        // position, so it matches the badge picked before the
                                        // load.
                                        if (runOne) {
                                            runOne = false;
                                            ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO,
                                                    getActive(position),
                                                    true, bean -> MediaPlayerUtil.playMusic(getContext(), R.raw.get_prize2));
                                        }
                                    }
                                }

                                @Override
                                public void onPause() {
                                    super.onPause();
                                }

                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // Null checks guard against views that were unbound before the
                                    // animation ended.
                                    if (svgaFreeActive != null) {
                                        svgaFreeActive.setVisibility(View.GONE);
                                    }
                                    if (vFreeBg != null) {
                                        vFreeBg.setVisibility(View.GONE);
                                    }
                                    EventBusHelper.post(new MainTabCoverEvent(2));
                                    // Resets the per-playback guards so the next overlay can fire
                                    // its frame actions, then releases input.
                                    runOne = true;
                                    runScaleBox = true;
                                    isCanClick = true;
                                }
                            });
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {

                    });
                });
            } catch (Exception e) {
                // Any failure while loading, such as the badge load failing, still releases input
                // on the UI thread, so the screen is never left locked.
                ThreadHelper.runOnUiThread(() -> {
                    EventBusHelper.post(new MainTabCoverEvent(2));
                    isCanClick = true;
                });
            }
        }).start();
    }

    /**
     * Returns the activity for reaching a cell and sets activeBadgeRes to match. The double-reward
     * cells pay 6, 10 and 14 at 10, 16 and 22; otherwise positions up to 6 pay 1, up to 12 pay 3,
     * up to 18 pay 5, up to 24 pay 7 and up to 28 pay 9. For example, position 15 gives 5.
     * Position 29 returns 0 with the first badge, but runCarPosition never calls addActive for it.
     */
    final int getActive(int position) {
        int active = 0;
        if (position == 10 || position == 16 || position == 22) {
            if (position == 10) {
                active = 6;
                activeBadgeRes = R.mipmap.ic_active_six;
            } else if (position == 16) {
                active = 10;
                activeBadgeRes = R.mipmap.ic_active_ten;
            } else {
                active = 14;
                activeBadgeRes = R.mipmap.ic_active_fourteen;
            }
        } else {
            if (position <= 6) {
                active = 1;
                activeBadgeRes = R.mipmap.ic_active_one;
            } else if (position <= 12) {
                active = 3;
                activeBadgeRes = R.mipmap.ic_active_three;
            } else if (position <= 18) {
                active = 5;
                activeBadgeRes = R.mipmap.ic_active_five;
            } else if (position <= 24) {
                active = 7;
                activeBadgeRes = R.mipmap.ic_active_seven;
            } else if (position <= 28) {
                active = 9;
                activeBadgeRes = R.mipmap.ic_active_nine;
            } else {
                activeBadgeRes = R.mipmap.ic_active_one;
            }
        }
        return active;
    }

    /**
     * Highlights the go button with a dimmed full-screen guide. Confirming in the guide component
     * dismisses it, and dismissal then makes the first move.
     */
    private void showGuideFree() {
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(this.ivGo)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MediaPlayerUtil.playMusic(getContext(), R.raw.guide_voice5);
            }

            @Override
            public void onDismiss() {
                // Marks the guide as done before moving, so onResume does not show it again.
                SpGuide.setGuideFree(true);
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                // Uses the same step-and-wrap logic as the buttons but with no login, ad or
                // daily-count check.
                carPosition += 1;
                if (carPosition >= 30) {
                    initCarStartPosition(0);
                    carPosition = 1;
                }
                SPUtils.put(CAR_POSITION, carPosition);
                runCarPosition(carPosition);
            }
        });
        GuideFreeComponent component = new GuideFreeComponent();
        builder.addComponent(component);
        // The guide is created before the listener is set because onConfirm has to capture it in
        // order to dismiss it.
        Guide guide = builder.createGuide();
        component.setListener(new GuideFreeComponent.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    /**
     * Resting asset by facing: left-facing for 6–11 and 18–23, the right-to-left rows plus the
     * turn cells that lead into them, and right-facing for all other cells.
     */
    private String getCarName(int nextPosition) {
        if (nextPosition > 5 && (nextPosition < 12 || nextPosition > 17) && nextPosition < 24) {
            return "carone_left.svga";
        }
        return "carone.svga";
    }

    /**
     * Running asset for a step into nextPosition, using the same facing ranges as getCarName so
     * the running and resting assets face the same way.
     */
    private String getRunCarName(int nextPosition) {
        if (nextPosition > 5 && (nextPosition < 12 || nextPosition > 17) && nextPosition < 24) {
            return "cartwo_left.svga";
        }
        return "cartwo.svga";
    }


}

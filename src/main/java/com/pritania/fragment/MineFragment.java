/*
 * Builds the profile tab: the user's name, avatar, coin score and activity points, a music toggle,
 * a banner of game screens and a list of daily reward tasks. Most task state lives in
 * shared-preference helpers (UserInfo, SpDoubling, SpWishList, SpBindPrize, SpLuckyWheelTimes).
 * initTask re-reads that state to pick each task button's background, so most reward handlers
 * update a flag and then call initTask. initTask and initUserInfo also run on resume and on
 * several EventBus events, which keeps the screen in step with changes made on other screens. The
 * good-comment card follows a ViewModel request chain plus a five-second timer, and the result is
 * checked when the fragment resumes.
 */
package com.pritania.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MyBagActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.adapter.MineBannerAdapter;
import com.pritania.cache.SpBindPrize;
import com.pritania.cache.SpReception;
import com.pritania.cache.SpWishList;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.music.SpMusic;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.ExchangeCodeToSkinEvent;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.event.RotateEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.service.BgmService;
import com.pritania.super_doubling.SpDoubling;
import com.pritania.super_doubling.SuperDoublingEnum;
import com.pritania.super_doubling.SuperRewardDialog;
import com.pritania.util.CustomerServerHelper;
import com.pritania.util.DialogHelper;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MarketUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ThreadHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_mine_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.tv_mine_score)
    TextView mTvScore;
    @BindView(R.id.tv_mine_active)
    TextView mTvActive;
    @BindView(R.id.cb_music)
    CheckBox cbMusic;
    @BindView(R.id.tv_watch_video_times_title)
    TextView tvWatchVideoTimesTitle;
    @BindView(R.id.tv_watch_video_times_desc)
    TextView mTvWatchVideoTimesDesc;
    @BindView(R.id.tv_watch_video_times_goto)
    TextView tvWatchVideoTimesGoto;
    @BindView(R.id.tv_watch_video_desc)
    TextView mTvWatchVideoDesc;
    @BindView(R.id.tv_watch_video_goto)
    TextView tvWatchVideoGoto;
    @BindView(R.id.tv_daily_wish_list)
    TextView tvDailyWishList;
    @BindView(R.id.tv_wish_list_desc)
    TextView mTvWishList;
    @BindView(R.id.tv_daily_bind_account)
    TextView tvDailyBindAccount;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    /**
     * Plays the card-to-bag animation in onExchangeCodeToSkinEvent; it is hidden again when the
     * animation ends or fails to load.
     */
    @BindView(R.id.svga_mine_to_bag)
    SVGAImageView svgaMineToBag;
    @BindView(R.id.iv_reply_info_red)
    ImageView ivReplyInfoRed;
    @BindView(R.id.rl_mine_my_bag)
    RelativeLayout rlMineMyBag;
    /**
     * Overlay shown while that animation plays. It is shown together with MainTabCoverEvent(1) and
     * hidden together with MainTabCoverEvent(2).
     */
    @BindView(R.id.v_mine_cover)
    View vMineCover;
    @BindView(R.id.rl_sign_times)
    RelativeLayout rlSignTimes;
    @BindView(R.id.tv_sign_times_title)
    TextView tvSignTimesTitle;
    @BindView(R.id.tv_sign_times_desc)
    TextView mTvSignTimesDesc;
    @BindView(R.id.tv_sign_times_goto)
    TextView tvSignTimesGoto;
    @BindView(R.id.rl_wish_list) //心愿单
    RelativeLayout mRlWishList;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.cl_daily_task)
    ConstraintLayout mClDailyTask;
    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;
    @BindView(R.id.iv_binding_account)
    ImageView ivBindingAccount;
    /**
     * Bind-account task card. initTask and doBind decide its visibility from the login platform
     * and the two SpBindPrize flags.
     */
    @BindView(R.id.rl_bind_account)
    ConstraintLayout rlBindAccount;
    @BindView(R.id.tv_bind_account_desc)
    TextView tvBindAccountDesc;
    @BindView(R.id.rl_down_app_one)
    RelativeLayout rlDownAppOne;
    @BindView(R.id.tv_down_app_one_desc)
    TextView tvDownAppOneDesc;
    @BindView(R.id.tv_down_app_one_goto)
    TextView tvDownAppOneGoto;
    @BindView(R.id.rl_down_app_two)
    RelativeLayout rlDownAppTwo;
    @BindView(R.id.tv_down_app_two_title)
    TextView tvDownAppTwoTitle;
    @BindView(R.id.tv_down_app_two_desc)
    TextView tvDownAppTwoDesc;
    @BindView(R.id.tv_down_app_two_goto)
    TextView tvDownAppTwoGoto;
    /**
     * Good-comment reward card. It is hidden unless the store checks in initLayout and the
     * praise-record lookup in initResponseListener allow it. onResume reads its visibility to
     * decide whether to check a returning store visit.
     */
    @BindView(R.id.cl_good_comment)
    ConstraintLayout clGoodComment;
    @BindView(R.id.rl_mine_exchange_detail)
    RelativeLayout rlMineExchangeDetail;

    /**
     * Obtained in initLayout. initResponseListener observes its results, and onResume calls
     * addPraiseRecord on it.
     */
    private MineViewModel viewModel;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }


    /**
     * Five-second countdown with one-second ticks, started when the user leaves for the app store
     * from the good-comment dialog. Only its finish matters: it sets SpReception's time flag, so
     * onResume can tell a return after five seconds from an earlier one.
     */
    private CountDownTimerSupport timer = new CountDownTimerSupport(5000, 1000);


    @Override
    protected void initLayout() {
        // This registration is undone in onDestroy, so the @Subscribe handlers below receive
        // events only between the two calls.
        EventBusHelper.register(this);

        //更新金币数量
        MyApplication.setMineScoreTv(mTvScore);
        // The score view is handed to the application before updateScore so the refresh has a view
        // to write into; the activity-point view is paired with updateActive the same way.
        MyApplication.updateScore();

        //更新活跃度数量
        MyApplication.setTvActiveMine(mTvActive);
        MyApplication.updateActive();

        // With ads on, only the banner is built. With ads off, the daily-task block, banner,
        // binding hints, bind card, good-comment card and exchange-detail row are hidden, and the
        // score and activity labels get alternative left icons.
        if (AdConfig.OPEN_AD) {
            mBanner.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            mClDailyTask.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
            ivBindingAccount.setVisibility(View.GONE);
            tvBindingTip.setVisibility(View.GONE);
            rlBindAccount.setVisibility(View.GONE);
            clGoodComment.setVisibility(View.GONE);
            rlMineExchangeDetail.setVisibility(View.GONE);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_next_coin, mTvScore);
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_active_free, mTvActive);
        }

        // Runs once here so the task buttons match the stored state before the first resume.
        initTask();
        // The same 10000-coin threshold decides in doDrawLuckyWheelThreeTimes whether the wheel
        // task pays activity points or coins. For example, a score of 12000 takes the
        // activity-point label here.
        if (SpScore.getScore() > 10000) {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">20</font>活跃度"));
        } else {
            mTvSignTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">1000</font>金币"));
        }
        mTvWatchVideoDesc.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">1000</font>金币"));
        mTvWishList.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">1000</font>金币"));
        mTvWatchVideoTimesDesc.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">50</font>活跃度"));

        tvBindAccountDesc.setText(Html.fromHtml("可获得<font color=\"#FD8038\">888</font>金币"));
        tvDownAppOneDesc.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">1000</font>金币"));
        tvDownAppTwoDesc.setText(Html.fromHtml("最高可获得<font color=\"#FD8038\">10</font>活跃度"));


        // The listener is attached before the setChecked call below. Restoring a saved state that
        // differs from the box's current state therefore fires it, starting or stopping BgmService
        // as if the user had tapped.
        cbMusic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Intent intentBgm = new Intent(getContext(), BgmService.class);
                intentBgm.setAction(BgmService.ACTION_MUSIC_PLAY);
                getContext().startService(intentBgm);

                // Persisting the choice here is what SpMusic.isOpenMusic returns when the screen
                // is built again.
                SpMusic.setMusic(true);
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
            } else {
                getContext().stopService(new Intent(getContext(), BgmService.class));
                SpMusic.setMusic(false);
            }
        });
        cbMusic.setChecked(SpMusic.isOpenMusic());


        // Scoped to this fragment. It has to exist before checkStore and initResponseListener use
        // it just below.
        viewModel = new ViewModelProvider(this).get(MineViewModel.class);


        // The good-comment flow starts only when ads are on, IS_SH is off and
        // MarketUtil.checkMarket passes. If any condition fails, the card is hidden at once and no
        // store request is sent.
        if (AdConfig.OPEN_AD && !AdConfig.IS_SH && MarketUtil.checkMarket(requireContext())) {
            viewModel.checkStore();
        } else {
            clGoodComment.setVisibility(View.GONE);
        }

        // OPEN_TASK_DOWN swaps two task sets: either the two download-app tasks are shown, or the
        // wish-list and lucky-wheel tasks are.
        if (AdConfig.OPEN_TASK_DOWN) {
            rlDownAppOne.setVisibility(View.VISIBLE);
            rlDownAppTwo.setVisibility(View.VISIBLE);
            mRlWishList.setVisibility(View.GONE);
            rlSignTimes.setVisibility(View.GONE);
        } else {
            rlDownAppOne.setVisibility(View.GONE);
            rlDownAppTwo.setVisibility(View.GONE);
            mRlWishList.setVisibility(View.VISIBLE);
            rlSignTimes.setVisibility(View.VISIBLE);
        }

        // The result observers are attached after checkStore has been requested.
        initResponseListener();

        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Sets the flag that onResume checks. If the user comes back before the five
                // seconds run out, the flag stays false and onResume shows the not-detected toast
                // instead of requesting the praise record.
                SpReception.setReceptionTime(true);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initResponseListener() {
        // First step of the chain. When the store check reports the app as listed, it asks whether
        // a praise record already exists; otherwise it hides the card.
        viewModel.getCheckStoreResult().observe(this, onShelf -> {
            if (onShelf) {
                KLog.e("mm+" + "上架中");
                viewModel.hasChatPraiseRecord();
            } else {
                KLog.e("mm+" + "没有上架");
                clGoodComment.setVisibility(View.GONE);
            }
        });
        // Final step, fed by the addPraiseRecord call in onResume. On success it credits 2888
        // coins. Once the score call reports back, it plays the coin sound, hides the card and
        // clears SpBindPrize's good-comment prize flag.
        viewModel.getAddPraiseRecordResult().observe(this, success -> {
            if (success) {
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4,
                        String.valueOf(2888.0), ScoreModel.TYPE_SCORE_1, bean -> {
                            if (getContext() != null) {
                                // getContext is null once the fragment has detached, so the sound
                                // is skipped then. MediaPlayer.create returns null when it cannot
                                // build a player, and the completion listener releases each player
                                // after one play.
                                MediaPlayer player = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                if (player != null) {
                                    player.setOnCompletionListener(MediaPlayer::release);
                                    player.start();
                                }
                            }
                            clGoodComment.setVisibility(View.GONE);
                            SpBindPrize.setCanGetGoodCommentPrize(false);
                            DialogUtil.showLoopDialog(getContext(), 2888.0, false);
                        });
            }
        });
        // Second step of the chain. A count above zero means a praise record exists, so the card
        // stays hidden; zero shows it; a null result hides it. For example, count 1 hides the card
        // and count 0 shows it.
        viewModel.getHasChatPraiseRecordResult().observe(this, resultBean -> {
            if (resultBean != null) {
                if (resultBean.getCount() > 0) {
                    KLog.e("mm+" + "有次数中");
                    clGoodComment.setVisibility(View.GONE);
                } else {
                    KLog.e("mm+" + "没有次数中");
                    clGoodComment.setVisibility(View.VISIBLE);
                }
            } else {
                KLog.e("mm+" + "次数null中");
                clGoodComment.setVisibility(View.GONE);
            }
        });

    }

    private void initBanner() {
        // The image order fixes the banner positions. Indexes 0 to 7 here must line up with the
        // switch cases in the click listener below, so adding or reordering an image means editing
        // both.
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.ic_game_list_jika_banner);
        imgList.add(R.mipmap.ic_game_list_luck_wheel_banner);
        imgList.add(R.mipmap.ic_game_list_one_line_banner);
        imgList.add(R.mipmap.ic_game_list_dati_banner);
        imgList.add(R.mipmap.ic_game_list_daka_banner);
        imgList.add(R.mipmap.ic_game_list_zero_bidding_banner);
        imgList.add(R.mipmap.ic_game_list_card_compose_banner);
        imgList.add(R.mipmap.ic_game_list_choujiang_banner);

        // Banner setup errors are caught and printed so initLayout continues past them.
        try {
            mBanner.setAdapter(new MineBannerAdapter(imgList))
                    .addBannerLifecycleObserver(this)
                    .setBannerRound(32)
                    .setIndicator(new CircleIndicator(requireActivity()))
                    .setOnBannerListener((data, position) -> {
                        // Every banner tap needs a login. Without one, the login screen opens and
                        // the tap is not replayed, because the login callback only refreshes the
                        // header.
                        if (!SpUser.checkLogin()) {
                            showLoginDialog();
                            return;
                        }

                        switch (position) {
                            case 0:
                                toLinkPageNormal(CardCollectActivity.class);
                                break;
                            case 1:
                                toLinkPageNormal(LuckyWheelActivity.class);
                                break;
                            case 2:
                                toLinkPageNormal(OneLineActivity.class);
                                break;
                            case 3:
                                toLinkPageNormal(AnswerActivity.class);
                                break;
                            case 4:
                                toLinkPageNormal(ClockInActivity.class);
                                break;
                            case 5:
                                toLinkPageNormal(ZeroBiddingActivity.class);
                                break;
                            case 6:
                                toLinkPageNormal(CardComposeActivity.class);
                                break;
                            case 7:
                                toLinkPageNormal(MiaoshaActivity.class);
                                break;
                            default:
                                break;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all the listed views. The task rows check the login before running their
     * task method. Rows using LoginActivity.start pass the task itself as the login callback,
     * while rows using showLoginDialog pass only a header refresh.
     */
    @OnClick({R.id.iv_mine_head, R.id.iv_feedback, R.id.tv_mine_sign_in, R.id.rl_watch_video_times, R.id.iv_setting,
            R.id.rl_watch_video, R.id.rl_wish_list, R.id.tv_mine_name, R.id.rl_exchange_record, R.id.iv_call_service,
            R.id.rl_mine_my_bag, R.id.rl_sign_times, R.id.rl_mine_exchange_code, R.id.tv_daily_bind_account, R.id.ll_active,
            R.id.ll_mini_coin, R.id.rl_down_app_one, R.id.rl_down_app_two, R.id.cl_good_comment, R.id.rl_mine_exchange_detail,
            2131300692})
    public void onViewClicked(View view) {
        // FastClickUtil is given the view id, and a tap it reports as too fast is dropped before
        // any dialog or request starts.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_mine_exchange_detail:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.cl_good_comment://好评
                // Confirming restarts the five-second timer from zero, records through SpReception
                // that the user went to review, then opens the store. onResume reads both flags
                // when the user returns.
                DialogUtil.showGoodCommentDialog((BaseActivity) requireActivity(), new NormalCallBack() {
                    @Override
                    public void onCall() {
                        timer.reset();
                        timer.start();

                        SpReception.setReception(true);
                        MarketUtil.goToMarket(requireActivity());
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });

                break;
            case R.id.rl_down_app_one:
                // Signed-in users go straight to downApp; otherwise downApp(1) is handed to
                // LoginActivity as its callback.
                if (SpUser.checkLogin()) {
                    downApp(1);
                } else {
                    LoginActivity.start(getContext(), () -> {
                        downApp(1);
                    });
                }
                break;
            case R.id.rl_down_app_two:
                if (SpUser.checkLogin()) {
                    downApp(2);
                } else {
                    LoginActivity.start(getContext(), () -> {
                        downApp(2);
                    });
                }
                break;
            case R.id.rl_mine_exchange_code:
                if (SpUser.checkLogin()) {
                    DialogUtil.showScoreExchangeDialog(getActivity().getSupportFragmentManager());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_sign_times:
                if (SpUser.checkLogin()) {
                    doDrawLuckyWheelThreeTimes();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_mini_coin:
                // Both header counters act only when ads are on and the user is signed in.
                // Otherwise the tap does nothing, not even a login prompt.
                if (AdConfig.OPEN_AD) {
                    if (SpUser.checkLogin()) {
                        DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_score,
                                "大量金币", R.mipmap.ic_simple_tip_coin, "立即获取", true,
                                o -> {
                                    // ScoreManager chooses the random amount before the request,
                                    // and the same value is reused for the reward dialog. The
                                    // dialog therefore shows the requested amount, not a value
                                    // taken from the response.
                                    double rewardScore = ScoreManager.getInstance().addRandomScore(getActivity());
                                    ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4,
                                            String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, bean -> {
                                                if (getContext() != null) {
                                                    MediaPlayer player = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                                    if (player != null) {
                                                        player.setOnCompletionListener(MediaPlayer::release);
                                                        player.start();
                                                    }
                                                }
                                                DialogUtil.showLoopDialog(getContext(), rewardScore, false);
                                            });
                                });
                    }
                }
                break;
            case R.id.tv_daily_bind_account:
                if (SpUser.checkLogin()) {
                    doBind();
                } else {
                    LoginActivity.start(getContext(), () -> {
                        doBind();
                    });
                }

                break;
            case R.id.ll_active:
                if (AdConfig.OPEN_AD) {
                    if (SpUser.checkLogin()) {
                        DialogUtil.showSimpleAlertDialog(getActivity(), R.mipmap.ic_dialog_title_get_active,
                                "大量活跃度", R.mipmap.ic_simple_tip_active, "立即获取", true,
                                o -> {
                                    // Grants one activity point of type TYPE_ACTIVE_MINE_VIDEO and
                                    // shows a dialog with that same count.
                                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, bean -> {
                                        DialogUtil.showActiveLoopDialog(getContext(), 1, true);
                                    });
                                });
                    }
                }
                break;
            case R.id.rl_mine_my_bag:
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), MyBagActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_feedback:
                toLinkPageNormal(FeedbackActivity.class);
                break;
            case R.id.iv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.rl_watch_video_times:
                if (SpUser.checkLogin()) {
                    doWatchTenVideosTask();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_watch_video:
                if (SpUser.checkLogin()) {
                    doWatchVideoTask();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_wish_list:
                if (SpUser.checkLogin()) {
                    doWishList();
                } else {
                    LoginActivity.start(getContext(), () -> {
                        doWishList();
                    });
                }
                break;
            case R.id.tv_mine_sign_in:
                if (SpUser.checkLogin()) {
                    openSignInDialog();
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_mine_head:
            case R.id.tv_mine_name:
                // Header taps are ignored when ads are off.
                if (AdConfig.OPEN_AD) {
                    if (!SpUser.checkLogin()) {
                        showLoginDialog();
                    } else {
                        toLinkPageNormal(UserInfoActivity.class);
                    }
                }
                break;
            case R.id.rl_exchange_record:
                if (SpUser.checkLogin()) {
                    startActivity(new Intent(getContext(), NewExchangeActivity.class));
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_call_service:
                startCustomerService();
                break;
            default:
                break;
        }
    }

    private void doWatchVideoTask() {
        // Three states, in order: already paid shows the come-back-tomorrow dialog; no video
        // watched (count below 1) shows a rewarded ad; one or more watched pays 300 coins. A
        // second tap after one rewarded ad therefore collects the coins.
        if (UserInfo.isRewardMineVideo()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
        } else if (UserInfo.getMineVideoTimes() < 1) {
            if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward(SwRewardBean swRewardBean) {
                        UserInfo.addMineVideoTimes();
                        initTask();
                    }
                });
            } else {
                // With ads off the watch is counted directly, so the next tap goes to the payout
                // branch.
                UserInfo.addMineVideoTimes();
                initTask();
            }
        } else {
            // The paid flag is set only inside the score callback, so the task stays claimable
            // until that callback runs.
            ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300),
                    ScoreModel.TYPE_SCORE_1, bean -> {
                        DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                        UserInfo.rewardMineVideo();
                        initTask();
                    });
        }
    }

    /**
     * Same flow as doWatchVideoTask, but it needs ten rewarded ads and pays 20 activity points.
     */
    private void doWatchTenVideosTask() {
        if (UserInfo.isRewardMineVideos()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
        } else if (UserInfo.getMineVideosTimes() < 10) {
            if (AdConfig.OPEN_AD) {
                // When AppStoreHelper.isOppo is true, a confirmation dialog comes before the ad;
                // otherwise the ad plays at once. Both paths count the view the same way.
                if (!AppStoreHelper.isOppo()) {
                    MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            UserInfo.addMineVideosTimes();
                            initTask();
                        }
                    });
                } else {
                    DialogUtil.showAdTips(getParentFragmentManager(), "是否立即观看广告？", () -> {
                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                UserInfo.addMineVideosTimes();
                                initTask();
                            }
                        });
                    });
                }
            } else {
                UserInfo.addMineVideosTimes();
                initTask();
            }
        } else {
            // Pays 20 activity points of type TYPE_ACTIVE_DAILY_MISSION. The paid flag is set in
            // the callback, and initTask then switches the button to its finished look.
            ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 20, true, bean -> {
                DialogUtil.showActiveLoopDialog(getContext(), 20, true);
                UserInfo.rewardMineVideos();
                initTask();
            });
        }
    }

    private void doDrawLuckyWheelThreeTimes() {
        // The draw count is only read here; nothing in this fragment increments it.
        int drawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
        } else if (drawTimes >= 3) {
            // Scores above 10000 are paid 5 activity points, others 300 coins. A score of exactly
            // 10000 gets coins, because the test is strictly greater than.
            if (SpScore.getScore() > 10000) {
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 5, true, bean -> {
                    DialogUtil.showActiveLoopDialog(getContext(), 5, true);
                    UserInfo.rewardMineSignIns();
                    initTask();
                });
            } else {
                ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300),
                        ScoreModel.TYPE_SCORE_1, bean -> {
                            DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                            UserInfo.rewardMineSignIns();
                            initTask();
                        });
            }
        } else {
            // Fewer than three draws opens the wheel; the RotateEvent handler below refreshes the
            // title count through initTask.
            toLinkPageNormal(LuckyWheelActivity.class);
        }
    }

    //每日任务
    final void initTask() {
        // Bind-account card. A tourist sees it (only with ads on) with a go-do-it button. A
        // non-tourist who has bound but not claimed sees it with a claim button. Anyone else has
        // it hidden.
        if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist) {
            if (rlBindAccount != null && AdConfig.OPEN_AD) {
                rlBindAccount.setVisibility(View.VISIBLE);
            }
            if (tvDailyBindAccount != null) {
                tvDailyBindAccount.setBackgroundResource(R.mipmap.bg_common_go_complete);
            }
        } else {
            //登录后是否已经完成这个任务
            if (SpBindPrize.getIsBind() && !SpBindPrize.getIsBindGetPrize()) {
                if (rlBindAccount != null && AdConfig.OPEN_AD) {
                    rlBindAccount.setVisibility(View.VISIBLE);
                }
                if (tvDailyBindAccount != null) {
                    tvDailyBindAccount.setBackgroundResource(R.mipmap.bg_common_get_reward);
                }
            } else {
                if (rlBindAccount != null) {
                    rlBindAccount.setVisibility(View.GONE);
                }
            }
        }

        // The empty branch keeps what the block above set. The else hides the card whenever the
        // prize is already claimed, or the user is neither a tourist nor bound.
        if (!SpBindPrize.getIsBindGetPrize() && (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Tourist || SpBindPrize.getIsBind())) {
        } else {
            rlBindAccount.setVisibility(View.GONE);
        }

        // The wish-list button shows claim while today's wish flag is set and go-do-it otherwise;
        // doWishList clears that flag when it pays.
        if (tvDailyWishList != null) {
            boolean todayWish = SpWishList.getTodayWish();
            if (todayWish) {
                tvDailyWishList.setBackgroundResource(R.mipmap.bg_common_get_reward);
            } else {
                tvDailyWishList.setBackgroundResource(R.mipmap.bg_common_go_complete);
            }
        }
        // The button background follows doWatchVideoTask's three states: paid, not watched, and
        // watched but unpaid.
        if (tvWatchVideoGoto != null) {
            if (UserInfo.isRewardMineVideo()) {
                tvWatchVideoGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
            } else if (UserInfo.getMineVideoTimes() < 1) {
                tvWatchVideoGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
            } else {
                tvWatchVideoGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
            }
        }
        int drawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        // Counts of 3 or more show a fixed 3/3, so the title never goes past three; for example, 5
        // draws still shows 3/3. Below three the real count is formatted, so 2 draws gives (2/3).
        if (drawTimes >= 3) {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                //有次数
                if (!UserInfo.isRewardMineSignIns()) {
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
                } else {
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
                }
            }
        } else {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText(String.format("转三次转盘(%d/3)", drawTimes));
            }
            if (tvSignTimesGoto != null) {
                //无次数
                tvSignTimesGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
            }
        }

        if (tvWatchVideoTimesTitle != null) {
            // Shows the raw count; for example, four rewarded ads gives (4/10).
            tvWatchVideoTimesTitle.setText(String.format("观看10个精彩视频(%d/10)", UserInfo.getMineVideosTimes()));
        }
        if (tvWatchVideoTimesGoto != null) {
            if (UserInfo.isRewardMineVideos()) {
                tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
                // Refreshes the shared activity label once this task has been paid, so the label
                // reflects the 20 points added in doWatchTenVideosTask.
                MyApplication.updateActive();
            } else if (UserInfo.getMineVideosTimes() < 10) {
                tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
            } else {
                tvWatchVideoTimesGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
            }
        }

        if (tvDownAppTwoTitle != null) {
            // Shows how many of the three rewarded ads for the second download task are done.
            tvDownAppTwoTitle.setText(String.format("每日奖励(%d/3)", SpDoubling.getMineLoadDownAppTwoAdNum()));
        }


        if (tvDownAppOneGoto != null) {
            // Both download tasks use SpDoubling states 0 (go-do-it) and 1 (claim); any other
            // value is drawn as finished. downApp moves each task through 0, 1 and 2.
            switch (SpDoubling.getMineLoadDownAppOne()) {
                case 0:
                    tvDownAppOneGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
                    break;
                case 1:
                    tvDownAppOneGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
                    break;
                default:
                    tvDownAppOneGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
                    break;
            }
        }
        if (tvDownAppTwoGoto != null) {
            switch (SpDoubling.getMineLoadDownAppTwo()) {
                case 0:
                    tvDownAppTwoGoto.setBackgroundResource(R.mipmap.bg_common_go_complete);
                    break;
                case 1:
                    tvDownAppTwoGoto.setBackgroundResource(R.mipmap.bg_common_get_reward);
                    break;
                default:
                    tvDownAppTwoGoto.setBackgroundResource(R.mipmap.bg_common_end_complete);
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result where both the request code and the result code are 33 pays. The 500 coins
        // go through TYPE_SCORE_BIND_PHONE, and the dialog style depends on AdConfig.OPEN_AD.
        if (requestCode == 33) {
            if (resultCode == 33) {
                ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500",
                        ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                            } else {
                                DialogUtil.showFreeDialog(getContext(), "获得金币" + bean.getRewardScore(), "知道了", new CallBack() {
                                    @Override
                                    public void call(Object callParam) {
                                    }
                                });
                            }
                        });
            }
        }

    }

    //页面层-------显示登录框
    private void showLoginDialog() {
        // The callback given to LoginActivity only refreshes the header name and avatar; the
        // action that asked for the login is not repeated.
        LoginActivity.start(getActivity(), () -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            KLog.d("mmm+");
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });
    }

    private void startCustomerService() {
        openCustomer();
    }


    private void openCustomer() {
        // Name and user id must both be non-empty to start CustomerServerHelper with them. If
        // either is empty, the in-app customer service screen opens instead.
        if (!TextUtils.isEmpty(SpUser.getUserInfo().getName()) && !TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
            new CustomerServerHelper(requireActivity()).startServer("YOUR_CUSTOMER_SERVICE_UNIT_ID", SpUser.getUserInfo().getName(), SpUser.getUserInfo().getUserId());
        } else {
            toLinkPageNormal(CustomerServiceActivity.class);
        }

    }


    //更新个人信息
    private void initUserInfo() {
        // Called on resume and on LoginStatusEvent, so the header follows sign-in and sign-out.
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
            // The binding hint appears only for platforms other than LoginPlatform.QQ and
            // LoginPlatform.Wechat, and only with ads on; for those two platforms it is hidden.
            if (SpUser.getUserInfo().getLoginPlatform() != LoginPlatform.QQ && SpUser.getUserInfo().getLoginPlatform() != LoginPlatform.Wechat) {
                if (AdConfig.OPEN_AD) {
                    tvBindingTip.setVisibility(View.VISIBLE);
                    ivBindingAccount.setVisibility(View.VISIBLE);
                }
            } else {
                tvBindingTip.setVisibility(View.GONE);
                ivBindingAccount.setVisibility(View.GONE);
            }
        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_head_normal);
        }

        // Score and activity labels are refreshed from their stored values whether or not the user
        // is signed in.
        mTvScore.setText(SpScore.getNoZeroScoreStr());
        mTvActive.setText(String.valueOf(SpActive.getActive()));
    }

    //签到
    private void openSignInDialog() {
        SignHelper.querySignData((BaseActivity) getActivity(), () -> {
        });
    }


    /**
     * The subscribers run on the main thread, which they need because each one touches views or
     * calls initTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent loginStatusEvent) {
        initUserInfo();
    }

    /**
     * Lets other screens force a task refresh without waiting for the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyTaskStatusEvent(DailyTaskStatusEvent event) {
        initTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(RedPointEvent redPointEvent) {
        if (redPointEvent.isRedPoint()) {
            tvRedPoint.setVisibility(View.VISIBLE);
        } else {
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasReplyInfoEvent(HasReplyInfoEvent event) {
        if (event.isRedPoint()) {
            ivReplyInfoRed.setVisibility(View.VISIBLE);
        } else {
            ivReplyInfoRed.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a one-shot card-to-bag animation while the rest of the tab is covered. Finishing, a
     * parse error and a caught exception each undo the same four changes: the cover, the tab
     * event, the bag row and the animation view. Any new exit path must restore all four.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeCodeToSkinEvent(ExchangeCodeToSkinEvent exchangeCodeToSkinEvent) {
        vMineCover.setVisibility(View.VISIBLE);
        EventBusHelper.post(new MainTabCoverEvent(1));
        // INVISIBLE, unlike GONE, keeps the bag row's space, so the surrounding layout does not
        // shift.
        rlMineMyBag.setVisibility(View.INVISIBLE);

        Thread thread = new Thread(() -> {
            try {
                // Parsing and all the view changes are posted to the UI thread.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("card_to_bag.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // The animation view is null-checked because the SVGA parse completes
                            // asynchronously.
                            if (svgaMineToBag != null) {
                                svgaMineToBag.setVideoItem(videoItem);
                                svgaMineToBag.setVisibility(View.VISIBLE);
                                // setLoops(1) plays the animation once, so onFinished fires and
                                // restores the screen.
                                svgaMineToBag.setLoops(1);
                                svgaMineToBag.startAnimation();
                                svgaMineToBag.setCallback(new SimpleSVGACallback() {
                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        vMineCover.setVisibility(View.GONE);
                                        EventBusHelper.post(new MainTabCoverEvent(2));
                                        rlMineMyBag.setVisibility(View.VISIBLE);
                                        svgaMineToBag.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {
                            vMineCover.setVisibility(View.GONE);
                            EventBusHelper.post(new MainTabCoverEvent(2));
                            rlMineMyBag.setVisibility(View.VISIBLE);
                            svgaMineToBag.setVisibility(View.GONE);
                        }
                    }, list -> {

                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
                vMineCover.setVisibility(View.GONE);
                EventBusHelper.post(new MainTabCoverEvent(2));
                rlMineMyBag.setVisibility(View.VISIBLE);
                svgaMineToBag.setVisibility(View.GONE);
            }
        });
        thread.start();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The good-comment check runs only while the card is visible, and both SpReception flags
        // are cleared afterwards, so each store visit is judged once. For example, returning six
        // seconds after confirming finds the time flag true and calls addPraiseRecord, while
        // returning after two seconds shows the toast.
        if (clGoodComment.getVisibility() == View.VISIBLE) {
            if (SpReception.getReception()) {
                if (SpReception.getReceptionTime()) {
                    viewModel.addPraiseRecord();
                } else {
                    ToastUtil.showAtCenter("抱歉 未检测到您的五星好评，请明日再试叭~");
                }
            }
            SpReception.setReception(false);
            SpReception.setReceptionTime(false);
        }

        KLog.e("mmm+" + "值是多少" + SpBindPrize.getCanGetGoodCommentPrize());

        // Resume refreshes the header and the tasks because other screens may have changed the
        // stored values.
        initUserInfo();

        initTask();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Resetting the timer stops it from finishing and writing SpReception after the fragment
        // is gone; unregistering EventBus matches the registration in initLayout.
        timer.reset();

        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    //心愿单
    private void doWishList() {
        // A set today-wish flag means the reward is waiting to be claimed. Otherwise the wish
        // editor opens with an empty string argument.
        if (SpWishList.getTodayWish()) {
            double rewardScore = ScoreManager.getInstance().addRandomScore(getActivity());
            ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4,
                    String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                        // The flag is cleared before initTask, so the button returns to go-do-it.
                        SpWishList.addTodayWish(false);
                        initTask();
                        if (getActivity() != null) {
                            // With ads on, a double-reward dialog offers a rewarded ad whose
                            // reward requests twice the first payout; for example, a first payout
                            // of 150.0 leads to a second request of 300.0. With ads off, a plain
                            // dialog shows the amount.
                            if (AdConfig.OPEN_AD) {
                                DialogUtil.showDoubleKillDialog(getActivity().getSupportFragmentManager(), scoreBean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        // The activity may have finished while the dialog was
                                        // open; the ad is not shown in that case.
                                        if (getActivity() == null || getActivity().isFinishing() || getActivity().getSupportFragmentManager() == null) {
                                            return;
                                        }
                                        MediaPlayerUtil.showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward(SwRewardBean swRewardBean) {
                                                ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(scoreBean.getRewardScore() * 2.0),
                                                        ScoreModel.TYPE_SCORE_1, bean -> {
                                                            if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
                                                                return;
                                                            }
                                                            DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore(), false);
                                                        });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                DialogUtil.showFreeDialog(getActivity(), "恭喜您 获得金币" + scoreBean.getRewardScore(), "知道了", new CallBack() {
                                    @Override
                                    public void call(Object callParam) {

                                    }
                                });
                            }
                        }
                    });
        } else {
            // The empty string is passed as EditWishActivity's start argument.
            EditWishActivity.start(getContext(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRotateEvent(RotateEvent rotateEvent) {
        initTask();
    }

    private void doBind() {
        // Pays only when the user is not a tourist, has bound and has not claimed, which is the
        // same case where initTask shows the claim button. Otherwise the user-info screen opens.
        if (!SpUser.getUserInfo().getLoginPlatform().equals(LoginPlatform.Tourist) && SpBindPrize.getIsBind() && !SpBindPrize.getIsBindGetPrize()) {
            ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(888),
                    ScoreModel.TYPE_SCORE_1, bean -> {
                        // The claimed flag is set inside the score callback before any dialog, so
                        // a later initTask keeps the card hidden.
                        SpBindPrize.setIsBindGetPrize(true);
                        rlBindAccount.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            if (AdConfig.OPEN_AD) {
                                if (getActivity() == null || getActivity().getSupportFragmentManager() == null) {
                                    return;
                                }
                                DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore(), false);
                            } else {
                                DialogUtil.showFreeDialog(getActivity(), "恭喜您 获得金币" + bean.getRewardScore(), "知道了", new CallBack() {
                                    @Override
                                    public void call(Object callParam) {
                                    }
                                });
                            }
                        }
                    });
        } else {
            toLinkPageNormal(UserInfoActivity.class);
        }
    }

    private void downApp(int type) {
        // Only type 1 selects the first download task; any other value goes to the second.
        if (type == 1) {
            switch (SpDoubling.getMineLoadDownAppOne()) {
                case 0:
                    // State 0 shows a SuperRewardDialog of kind TASK. A reward moves task one to
                    // state 1, so the next tap pays 300 coins; a failure leaves it in state 0.
                    SuperRewardDialog.Listener listener = new SuperRewardDialog.Listener() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            SpDoubling.setMineLoadDownAppOne(1);
                            initTask();
                        }

                        @Override
                        public void onFail() {

                        }
                    };
                    SuperRewardDialog dialog = new SuperRewardDialog(SuperDoublingEnum.TASK, 60, true, 0D, false, listener);
                    DialogHelper.show((BaseActivity) requireActivity(), dialog);
                    break;
                // State 1 pays 300 coins and moves to state 2 inside the callback; state 2 only
                // shows the already-claimed dialog.
                case 1:
                    ScoreModel.getInstance().addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(300),
                            ScoreModel.TYPE_SCORE_1, bean -> {
                                DialogUtil.showLoopDialog((BaseActivity) getContext(), bean.getRewardScore(), false);
                                SpDoubling.setMineLoadDownAppOne(2);
                                initTask();
                            });
                    break;
                case 2:
                    DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
                    break;
                default:
                    break;
            }
        } else {
            switch (SpDoubling.getMineLoadDownAppTwo()) {
                case 0:
                    SuperRewardDialog.Listener listener = new SuperRewardDialog.Listener() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            // Task two needs three rewards. Each reward raises the counter, and
                            // when it reaches 3 the task moves to state 1; counts of 1 and 2 keep
                            // state 0.
                            SpDoubling.addMineLoadDownAppTwoAdNum();
                            if (SpDoubling.getMineLoadDownAppTwoAdNum() >= 3) {
                                SpDoubling.setMineLoadDownAppTwo(1);
                            }
                            initTask();
                        }

                        @Override
                        public void onFail() {

                        }
                    };
                    SuperRewardDialog dialog = new SuperRewardDialog(SuperDoublingEnum.TASK, 60, true, 0D, false, listener);
                    DialogHelper.show((BaseActivity) requireActivity(), dialog);
                    break;
                case 1:
                    // State 1 pays 5 activity points and moves to state 2 inside the callback.
                    ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_DAILY_MISSION, 5, true, bean -> {
                        DialogUtil.showActiveLoopDialog(getContext(), 5, true);
                        SpDoubling.setMineLoadDownAppTwo(2);
                        initTask();
                    });
                    break;
                case 2:
                    DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~", "知道了", null);
                    break;
                default:
                    break;
            }
        }
    }
}

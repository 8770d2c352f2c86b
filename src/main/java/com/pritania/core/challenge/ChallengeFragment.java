/*
 * Shows one PK challenge round as a page with a header, a paged ranking list and the user's own
 * row. The header holds a countdown, a scrolling gift pool and the top three. Each fetch goes
 * getChallengeListInfo, then ChallengeViewModel, then an observer in initResponseListener, which
 * stores the result in the field bean or merges it in; refreshMainUi then redraws the page from
 * that field. The bean's status picks one of four showStateNUi layouts: status 0 counts down to
 * the start, status 1 counts down to the end and allows adding score, and statuses 2 and 3 show
 * the result button. While status is 1, a 60-second timer refetches; it pauses with the fragment
 * and is deferred through isLoadActInfo while the page is hidden. EventBus events connect this
 * fragment with other instances, each of which knows its own position.
 */
package com.pritania.core.challenge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.SpExchange;
import com.pritania.core.challenge.adapter.ChallengeGiftAdapter;
import com.pritania.core.challenge.adapter.ChallengeRankingListAdapter;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.core.challenge.bean.ChallengeIndexShowBean;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.core.challenge.dialog.ChallengeDoubleTipDialog;
import com.pritania.core.challenge.event.ChallengeBindWxEvent;
import com.pritania.core.challenge.event.ChallengeChildIsRunEvent;
import com.pritania.core.challenge.event.ChallengeInfoChangeEvent;
import com.pritania.core.challenge.event.ChallengeTabEvent;
import com.pritania.core.challenge.event.ChallengeTabToRefreshEvent;
import com.pritania.core.challenge.event.DanMuStateEvent;
import com.pritania.core.challenge.event.PKDownFinishEvent;
import com.pritania.core.challenge.record.ChallengeRecordActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.OpenCalendarEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.super_doubling.SuperDoublingEnum;
import com.pritania.super_doubling.SuperRewardDialog;
import com.pritania.util.CalendarReminderUtils;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogHelper;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.Util;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.RecyclerViewTouch;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance fetches the round whose id comes from its arguments and keeps all page state in
 * fields, so views, timers and flags must only be touched on the main thread, as the observers and
 * the MAIN-mode subscribers do.
 */
public class ChallengeFragment extends BaseFragment {

    /**
     * Bundle keys that newInstance writes and initLayout reads back; both sides must use the same
     * key for each value.
     */
    private static final String ARG_TYPE_ID = "ARG_TYPE_ID";
    private static final String ARG_TYPE_STATE = "ARG_TYPE_STATE";
    private static final String ARG_POSITION = "ARG_POSITION";
    //挑战id
    private int mTypeId;
    /**
     * Created in initLayout with this fragment as owner, so its LiveData results live exactly as
     * long as the fragment.
     */
    ChallengeViewModel viewModel;

    @BindView(R.id.sc_rank_body)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    /**
     * Holds the header view plus the ranks from the fourth place down; the first three are drawn
     * into the header instead of list rows.
     */
    private ChallengeRankingListAdapter rankingListAdapter;
    private ChallengeGiftAdapter giftPoolAdapter;
    private View headerView;
    TextView tvSecondName;
    TextView tvSecondScore;
    TextView tvFirstName;
    TextView tvFirstScore;
    TextView tvThirdName;
    TextView tvThirdScore;
    TextView tv_count_down_sub;
    TextView tv_sub_num;
    ConstraintLayout clRankingSecond;
    ConstraintLayout clRankingFirst;
    ConstraintLayout clRankingThird;
    LinearLayout ll_not_start;
    ImageView ivFirstGift;
    ImageView ivSecondGift;
    ImageView ivThirdGift;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.iv_show_double_tip)
    TextView tvShowDoubleTip;

    @BindView(R.id.cl_can_ad)
    ConstraintLayout clCanAd;

    @BindView(R.id.tv_pk_can_ad)
    TextView tvPkCanAd;

    @BindView(R.id.iv_gift)
    ImageView ivMyGift;

    @BindView(R.id.sv_my_up1)
    SVGAImageView svMyUp1;

    @BindView(R.id.sv_my_up2)
    SVGAImageView svMyUp2;

    ImageView ivSecondHead;
    ImageView ivFirstHead;
    ImageView ivThirdHead;

    @BindView(R.id.iv_add_score_double)
    ImageView ivAddScoreDouble;

    ImageView ivGiftFirst;
    ImageView ivGiftSecond;
    ImageView ivGiftThird;
    TextView tvDownTimeTitle;
    TextView tvDownTime;
    /**
     * Starts as an empty bean, not null, so handlers that read it before the first fetch do not
     * need a null check. Each fetch result replaces it wholesale, and the ad-score results merge
     * into it part by part.
     */
    ChallengeActInfoBean bean = new ChallengeActInfoBean();
    /**
     * One field is shared by three timers: the countdown to the start, the 5-second retry when the
     * start has already passed, and the countdown to the end. Each is built only while the field
     * is null, and each onFinish sets it back to null, so only one runs at a time.
     */
    private CountDownTimerSupport timerDown;
    /**
     * Three-second timer that hides the rank-up animations; showRankUp builds it only when none is
     * running.
     */
    private CountDownTimerSupport timerDown2;
    /**
     * Exists only while status is 1. refreshMainUi resets and restarts it after every result, so
     * the page refetches about 60 seconds after the last data arrived, not on a fixed clock.
     */
    CountDownTimerSupport pageRefreshTimeDown;
    @BindView(R.id.rl_my_rank)
    ConstraintLayout rlMyRank;
    @BindView(R.id.tv_gift)
    TextView tvMyGift;
    @BindView(R.id.tv_my_rank_my)
    TextView tvMyName;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyRankNum;

    @BindView(R.id.iv_submit_next)
    ImageView ivSubmitNex;

    @BindView(R.id.tv_challenge_num)
    TextView tvChallengeNum;

    @BindView(R.id.tv_my_rank_fool)
    TextView tvMyScore;

    @BindView(R.id.iv_my_rank_icon)
    ImageView ivMyRankIcon;

    ConstraintLayout clIsRun;
    ConstraintLayout clIsNoRun;

    @BindView(R.id.cl_pk_run)
    ConstraintLayout clPkRun;

    @BindView(R.id.cl_challenge_num)
    ConstraintLayout clChallengeNum;

    @BindView(R.id.cl_add_score)
    ConstraintLayout clAddScore;

    ImageView ivDanMu;

    @BindView(R.id.cl_add_score_double)
    ConstraintLayout clAddScoreDouble;

    SVGAImageView svgaPK1;
    SVGAImageView svgaPK2;
    SVGAImageView svgaPK3;

    @BindView(R.id.svga_add_score_double)
    SVGAImageView svgaAddScoreDouble;

    /**
     * Last status seen. It starts from the arguments (-1 if absent) and is compared with each
     * fetched status to detect a change.
     */
    private int state;
    AutoPollRecyclerView rvGiftPool;

    /**
     * Fixed at creation from the argument status and handed to the ranking adapter; later changes
     * reach the adapter through noticePkStateChange instead.
     */
    private boolean isRunPk = false;
    /**
     * Set by every fetch, not only by pull-to-refresh, so the refresh indicator is finished
     * whenever a result arrives.
     */
    private boolean isRefresh = false;
    /**
     * Index of the last page of cachedRankList already shown; refreshMainUi sets it to 0 and
     * loadMoreRankingData advances it.
     */
    private int page = 0;
    private final int pageSize = 20;


    /**
     * Packs id, status and position into the arguments so the values survive the platform
     * recreating the fragment; initLayout reads them back.
     */
    public static ChallengeFragment newInstance(int typeId, int typeState, int position) {
        ChallengeFragment fragment = new ChallengeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_TYPE_STATE, typeState);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_challenge;
    }

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive
        // events for the fragment's whole life.
        EventBusHelper.register(this);
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        // Index of this page among its siblings. It tags outgoing events, filters
        // ChallengeTabToRefreshEvent and is used as position + 1 to move to the next round.
        position = getArguments().getInt(ARG_POSITION, -1);
        state = getArguments().getInt(ARG_TYPE_STATE, -1);
        // Only status 1 counts as running for the adapter's initial mode.
        if (state == 1) isRunPk = true;

        // Shown and hidden by the getShowLoading observer; both helpers tolerate the dialog being
        // null.
        mLoadingDialog = new LoadingDialog(getContext());
        viewModel = new ViewModelProvider(this).get(ChallengeViewModel.class);
        // Observers are attached before any fetch can start, so no result is missed; the first
        // fetch happens in onResume because isLoadActInfo starts true.
        initResponseListener();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getChallengeListInfo());
        // The adapter must exist before initHeaderView runs, because that method adds the header
        // to it.
        rankingListAdapter = new ChallengeRankingListAdapter(isRunPk);

        rvRanking.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvRanking.setAdapter(rankingListAdapter);

        // 初始化头部视图
        initHeaderView();

        // Load-more only pages through cachedRankList in memory; it never calls the view model.
        rankingListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMoreRankingData());

        // Needs ivDanMu, which initHeaderView has just set, so this call must come after it.
        refreshDanMuUi();
        // 优化RecyclerView层级
        optimizeRecyclerViews();
    }

    /**
     * Inflates the header once, keeps references to its views in fields for refreshMainUi and the
     * showStateNUi methods, wires the header's click listeners and finally attaches the header to
     * the ranking adapter.
     */
    private void initHeaderView() {
        // Inflated with no parent because the adapter attaches it; a null parent means root layout
        // params from the XML are not applied at this point.
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.item_challenge_child_head, null);
        headerView = inflate;
        tvDownTimeTitle = inflate.findViewById(R.id.tv_title);
        tvDownTime = inflate.findViewById(R.id.tv_time1);
        rvGiftPool = inflate.findViewById(R.id.rv_gift_pool);

        ivSecondHead = inflate.findViewById(R.id.iv_second_white);
        tvSecondName = inflate.findViewById(R.id.tv_second_name);
        tvSecondScore = inflate.findViewById(R.id.tv_second_count);

        ivFirstHead = inflate.findViewById(R.id.iv_first_white);
        tvFirstName = inflate.findViewById(R.id.tv_first_name);
        tvFirstScore = inflate.findViewById(R.id.tv_first_count);

        ivThirdHead = inflate.findViewById(R.id.iv_third_white);
        tvThirdName = inflate.findViewById(R.id.tv_third_name);
        tvThirdScore = inflate.findViewById(R.id.tv_third_count);

        ivGiftFirst = inflate.findViewById(R.id.iv_gift_first);
        ivGiftSecond = inflate.findViewById(R.id.iv_gift_second);
        ivGiftThird = inflate.findViewById(R.id.iv_gift_third);

        clRankingSecond = inflate.findViewById(R.id.cl_ranking_second);
        clRankingFirst = inflate.findViewById(R.id.rv_ranking_first);
        clRankingThird = inflate.findViewById(R.id.rv_ranking_third);
        ivFirstGift = inflate.findViewById(R.id.iv_first_gift);
        ivSecondGift = inflate.findViewById(R.id.iv_second_gift);
        ivThirdGift = inflate.findViewById(R.id.iv_third_gift);
        ll_not_start = inflate.findViewById(R.id.ll_not_start);
        tv_count_down_sub = inflate.findViewById(R.id.tv_count_down_sub);
        tv_sub_num = inflate.findViewById(R.id.tv_sub_num);
        ivDanMu = inflate.findViewById(R.id.iv_danmu);

        svgaPK3 = inflate.findViewById(R.id.svga_pk_third);
        svgaPK1 = inflate.findViewById(R.id.svga_pk_first);
        svgaPK2 = inflate.findViewById(R.id.svga_pk_second);

        clIsRun = inflate.findViewById(R.id.cl_ranking_info);
        clIsNoRun = inflate.findViewById(R.id.cl_ranking_info_un);

        // The text and the icon both open the record page, the same target as the matching cases
        // in onclick.
        inflate.findViewById(R.id.tv_challenge_record).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                toLinkPageNormal(ChallengeRecordActivity.class);
            }
        });

        inflate.findViewById(R.id.iv_challenge_record).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                toLinkPageNormal(ChallengeRecordActivity.class);
            }
        });
        // Passes the current bean, so the dialog shows whatever round data was last stored, or the
        // empty initial bean before the first fetch.
        inflate.findViewById(R.id.v_pool).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogUtil.showPkGiftPoolDialog(requireContext(), bean, new NormalCallBack() {
                    @Override
                    public void onCall() {
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        });

        // Writes the inverse of getChallengeOpenDanMu through setChallengeGuideOpenDanMu, then
        // posts DanMuStateEvent; every registered instance, this one included, redraws its icon
        // from getChallengeOpenDanMu in onRefreshDanMuState.
        inflate.findViewById(R.id.iv_danmu).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (SpChallenge.INSTANCE.getChallengeOpenDanMu()) {
                    SpChallenge.INSTANCE.setChallengeGuideOpenDanMu(false);
                } else {
                    SpChallenge.INSTANCE.setChallengeGuideOpenDanMu(true);
                }
                EventBusHelper.post(new DanMuStateEvent());
            }
        });

        // The header must be attached before the first setList or setNewData, so it sits above the
        // rank rows.
        rankingListAdapter.addHeaderWithAnimation(headerView);
    }

    /**
     * Must run after initHeaderView, because rvGiftPool comes from the header; with fixed size
     * set, item changes do not trigger a relayout of the list itself.
     */
    private void optimizeRecyclerViews() {
        rvGiftPool.setHasFixedSize(true);
        rvGiftPool.setItemViewCacheSize(10);
        rvGiftPool.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvGiftPool.addOnItemTouchListener(new RecyclerViewTouch());
        // 主列表优化
        rvRanking.setHasFixedSize(true);
        rvRanking.setItemViewCacheSize(20);
        rvRanking.setDrawingCacheEnabled(true);  // 启用绘图缓存
    }

    /**
     * Returns before any fetch has filled cachedRankList, while it is still null. Otherwise it
     * moves to the next 20-item window of the cache and appends it.
     */
    private void loadMoreRankingData() {
        if (cachedRankList == null) return;

        // The page number is advanced before slicing, because page 0 was already shown by
        // refreshMainUi.
        page++;  // 每次增加一页

        // Both bounds are clamped to the list size. With 45 cached items: page 1 gives 20..40,
        // page 2 gives 40..45, page 3 gives 45..45, which is empty and ends loading.
        int fromIndex = Math.min(page * pageSize, cachedRankList.size());
        int toIndex = Math.min(fromIndex + pageSize, cachedRankList.size());

        // An empty window means every cached item is already shown, so the load-more footer
        // switches to its end state.
        if (fromIndex < toIndex) {
            List<ChallengeActInfoBean.RankingItem> moreData = new ArrayList<>(cachedRankList.subList(fromIndex, toIndex));
            rankingListAdapter.addData(moreData);
            rankingListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            rankingListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }


    /**
     * Starts a fetch; its result arrives in the getGetChallengeActResult observer. The page value
     * set here is overwritten with 0 by refreshMainUi when the result is drawn.
     */
    private void getChallengeListInfo() {
        isRefresh = true;
        page = 1;  // 重置页码
        viewModel.getChallengeAct(mTypeId);

    }

    /**
     * Click routing for views bound through ButterKnife. FastClickUtil drops repeated taps per
     * view id before any case runs.
     */
    @OnClick({2131297763, 2131296856, 2131296857, 2131297670})
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_challenge_record:
            case R.id.tv_challenge_record:
                toLinkPageNormal(ChallengeRecordActivity.class);
                break;
            case R.id.iv_paihang:
                ChallengeRankListActivity.start(requireContext(), bean.getId());
                break;
            case R.id.cl_add_score:

                // A ChallengeBindWX value of 0 blocks scoring and booking: the handler posts
                // ChallengeBindWxEvent for some subscriber to handle and returns without doing
                // anything else.
                if (SpChallenge.INSTANCE.getChallengeBindWX() == 0) {
                    EventBusHelper.post(new ChallengeBindWxEvent());
                    return;
                }
                // The periodic refresh is paused while the ad plays and is resumed in
                // onAdComplete, so the list does not reload under the ad.
                pageRefreshTimeDown.pause();
                // When the AppStoreHelper check is true, a confirm dialog comes before the ad;
                // otherwise the ad plays at once. Both paths use the same callbacks.
                if (AppStoreHelper.isOppo()) {
                    DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可增加积分\n是否立即观看？",
                            () -> MediaPlayerUtil.showPkRewardVideoAd(requireContext(), new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    // The reward result comes back through the getGetAdPkResult
                                    // observer, which shows the score dialog and merges the new
                                    // ranks.
                                    viewModel.getAdPk(bean.getId(), swRewardBean);
                                }

                                @Override
                                public void onAdComplete() {
                                    super.onAdComplete();
                                    pageRefreshTimeDown.resume();
                                }
                            }));
                } else {
                    MediaPlayerUtil.showPkRewardVideoAd(requireContext(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            viewModel.getAdPk(bean.getId(), swRewardBean);
                        }

                        @Override
                        public void onAdComplete() {
                            super.onAdComplete();
                            pageRefreshTimeDown.resume();
                        }
                    });
                }
                break;
            case R.id.cl_add_score_double:
                if (SpChallenge.INSTANCE.getChallengeBindWX() == 0) {
                    EventBusHelper.post(new ChallengeBindWxEvent());
                    return;
                }
                // While multi undo is above 0, the doubled-reward dialog is used and its reward
                // goes to getAdPkMulti. Otherwise a tip dialog leads to an ordinary ad scored
                // through getAdPk.
                if (bean.getMulti().getUndo() > 0) {
                    DialogHelper.show((BaseActivity) requireActivity(), new SuperRewardDialog(SuperDoublingEnum.TASK, 60, true, 2000d, true, new SuperRewardDialog.Listener() {
                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onReward(SwRewardBean data) {
                            viewModel.getAdPkMulti(bean.getId(), data);
                        }
                    }));
                } else {
                    DialogUtil.showChallengeDoubleTipDialog(requireContext(), new ChallengeDoubleTipDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            // Confirming the tip plays a normal ad, so a user with no double uses
                            // left still gains normal score.
                            MediaPlayerUtil.showPkRewardVideoAd(requireContext(), new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    viewModel.getAdPk(bean.getId(), swRewardBean);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDestroy() {

                        }
                    });
                }
                break;
            case R.id.iv_submit_next:
                if (SpChallenge.INSTANCE.getChallengeBindWX() == 0) {
                    EventBusHelper.post(new ChallengeBindWxEvent());
                    return;
                }
                // Status 0 books the next round, and any other status asks for the settlement
                // result.
                if (bean.getStatus() == 0) {
                    if (bean.isSub() == 0) {
                        // The SpExchange flag is set by openCalendar after a calendar event is
                        // added, so only users who never added one see the notification dialog
                        // before booking.
                        if (!SpExchange.getOpenCalendar()) {
                            DialogUtil.showNotificationPkDialog(requireContext(), bean.getStartTime(), new NormalCallBack() {
                                @Override
                                public void onCall() {
                                    OpenReadCalendar();
                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });
                        } else {
                            OpenReadCalendar();
                        }
                    } else {
                        // isSub of 1, set by the booking observer or by the server data, means
                        // this round is already booked.
                        ToastUtil.showAtCenter("您已经预约该场次PK了");
                    }
                } else {
                    // The settlement result arrives in the getGetSearchPkResult observer, which
                    // picks the success or the failure dialog.
                    viewModel.getSearchPk(bean.getId());
                }
                break;
            case R.id.v_pool:
                DialogUtil.showPkGiftPoolDialog(requireContext(), bean, new NormalCallBack() {
                    @Override
                    public void onCall() {
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
        }
    }


    /**
     * Connects every view-model result to its UI reaction. All observers use this fragment as
     * lifecycle owner, so results are delivered only while it is started.
     */
    private void initResponseListener() {

        viewModel.getGetPkRewardResult().observe(this, aBoolean -> {
            Intent intent = new Intent(requireActivity(), NewExchangeActivity.class);
            // Opens the exchange screen on its third page, index 2, after a reward is claimed; the
            // delivered Boolean itself is not checked.
            intent.putExtra("NewExchangeActivity_vpPosition", 2);
            startActivity(intent);
        });

        viewModel.getShowLoading().observe(this, aBoolean -> {
            if (aBoolean) showLoading();
            else hideLoading();
        });
        //获取结算结果
        viewModel.getGetSearchPkResult().observe(this, bean -> {
            // The lambda parameter hides the field of the same name, so the field is reached
            // through ChallengeFragment.this.bean in this block.
            if (bean != null) {
                // A non-null reward selects the success dialog; otherwise the failure dialog,
                // which has the same next-round handling but no claim action.
                if (bean.getReward() != null) {
                    DialogUtil.showPkSuccessResult(requireContext(), bean, new NormalCallBack() {
                        @Override
                        public void onCall() {
                            //领取奖励
                            viewModel.getPkReward(ChallengeFragment.this.bean.getId());
                        }

                        // The dialog reports its next-round choice through onError with a user id
                        // as the message.
                        @Override
                        public void onError(String msg) {
                            try {
                                // A message that is not an integer throws, and the catch ends the
                                // handler without booking or navigating.
                                int userId = Integer.parseInt(msg);
                                viewModel.getSubPk(userId, ChallengeFragment.this.bean.getId());
                                // If the next round's start time has passed, the page at position
                                // + 1 is asked to show that round; otherwise a calendar reminder
                                // is added for its start.
                                if (DateUtil.getRemainingSeconds(bean.getNextAct().getStartTime()) < 0) {
                                    EventBusHelper.post(new ChallengeTabEvent(position + 1, bean.getNextAct().getId()));
                                } else {
                                    openCalendar(bean.getNextAct().getStartTime());
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                } else {
                    // Mirrors the success path above, except that onCall does nothing.
                    DialogUtil.showPkFailResult(requireContext(), bean, new NormalCallBack() {
                        @Override
                        public void onCall() {

                        }

                        @Override
                        public void onError(String msg) {
                            try {
                                int userId = Integer.parseInt(msg);
                                viewModel.getSubPk(userId, ChallengeFragment.this.bean.getId());
                                if (DateUtil.getRemainingSeconds(bean.getNextAct().getStartTime()) < 0) {
                                    EventBusHelper.post(new ChallengeTabEvent(position + 1, bean.getNextAct().getId()));
                                } else {
                                    openCalendar(bean.getNextAct().getStartTime());
                                }
                            } catch (Exception e) {

                            }

                        }
                    });
                }
            }
        });
        // Result of a doubled-score ad. It marks a rank rise, picks the voice tip, shows the score
        // dialog and, in the dialog callback, merges the result and redraws.
        viewModel.getGetAdPkMultiResult().observe(this, bean -> {
            if (bean != null) {
                // A rise is flagged when the user had no entry before, or when the new ranking
                // number is smaller; showRankUp plays the animation and clears the flag.
                if (ChallengeFragment.this.bean.getMine() == null) {
                    isShowRankUp = true;
                } else if (bean.getMine() != null && ChallengeFragment.this.bean.getMine().getRanking() > bean.getMine().getRanking()) {
                    isShowRankUp = true;
                }
                // Called before the field is merged, so the old mine and the old reward ranges are
                // compared with the new mine.
                selectVoiceRewardTip(ChallengeFragment.this.bean.getMine(), bean.getMine());
                // Dialog type 2 here and type 1 for normal ads; the remaining work waits for this
                // dialog's callback.
                DialogUtil.showPkScoreDialog(requireActivity(), bean.getGain(), bean.getScore(), 2, () -> {
                    // Reset on every callback so a value left from an earlier result cannot hold
                    // back showRankUp.
                    isShowUpDialog = false;
                    // The overtake dialog needs a previous own entry and an improved rank below
                    // 200. It reads the stored ranking list at newRank - 1, the player who held
                    // that place before this gain; new rank 5 reads index 4. The stored list must
                    // therefore hold at least newRank entries. The score to beat next is the new
                    // list's row above the user's own (index newRank - 2); rank 1 has none.
                    if (ChallengeFragment.this.bean.getMine() != null &&
                            bean.getMine().getRanking() < 200 &&
                            bean.getMine().getRanking() < ChallengeFragment.this.bean.getMine().getRanking()) {
                        // Marks that showRankUp will run from the rank-up dialog's own callback
                        // instead of right after the redraw.
                        isShowUpDialog = true;
                        DialogUtil.showPkRankingUpDialog(requireContext(),
                                bean.getMine().getAvatar(),
                                ChallengeFragment.this.bean.getRankingList().get(bean.getMine().getRanking() - 1).getAvatar(),
                                String.valueOf(bean.getMine().getRanking()),
                                String.valueOf(ChallengeFragment.this.bean.getMine().getRanking()),
                                "我",
                                ChallengeFragment.this.bean.getRankingList().get(bean.getMine().getRanking() - 1).getName(),
                                String.valueOf(bean.getMine().getScore()),
                                String.valueOf(ChallengeFragment.this.bean.getRankingList().get(bean.getMine().getRanking() - 1).getScore()),
                                bean.getMine().getRanking() > 1 ? bean.getRankingList().get(bean.getMine().getRanking() - 2).getScore() : 0, () -> showRankUp());
                    }
                    //设置刷新
                    if (!bean.getRankingList().isEmpty())
                        ChallengeFragment.this.bean.setRankingList(bean.getRankingList());
                    // Partial merge into the stored bean: the ranking list is taken only when
                    // non-empty, mine and multi only when non-null, and member always. The bean
                    // returned by prepareRankingList becomes the field.
                    if (bean.getMine() != null)
                        ChallengeFragment.this.bean.setMine(bean.getMine());
                    if (bean.getMulti() != null)
                        ChallengeFragment.this.bean.setMulti(bean.getMulti());
                    // Member is copied even when it is null or zero, unlike the guarded fields
                    // above.
                    ChallengeFragment.this.bean.setMember(bean.getMember());
                    ChallengeFragment.this.bean = viewModel.prepareRankingList(ChallengeFragment.this.bean);

                    refreshMainUi(true);
                    // Without a rank-up dialog, the animation and voice tip run as soon as the
                    // merged data is drawn.
                    if (!isShowUpDialog) {
                        showRankUp();
                        isShowUpDialog = false;
                    }
                });
            }
        });
        //PK加分
        viewModel.getGetAdPkResult().observe(this, bean -> {
            // Same flow as the doubled-score result above, with score dialog type 1.
            if (bean != null) {
                if (ChallengeFragment.this.bean.getMine() == null) {
                    isShowRankUp = true;
                } else if (bean.getMine() != null && ChallengeFragment.this.bean.getMine().getRanking() > bean.getMine().getRanking()) {
                    isShowRankUp = true;
                }
                selectVoiceRewardTip(ChallengeFragment.this.bean.getMine(), bean.getMine());
                // The merge and redraw below run inside the dialog callback, so the page keeps the
                // old ranks until the dialog is done.
                DialogUtil.showPkScoreDialog(requireActivity(), bean.getGain(), bean.getScore(), 1, () -> {
                    isShowUpDialog = false;
                    if (ChallengeFragment.this.bean.getMine() != null &&
                            bean.getMine().getRanking() < 200 &&
                            bean.getMine().getRanking() < ChallengeFragment.this.bean.getMine().getRanking()) {
                        isShowUpDialog = true;
                        DialogUtil.showPkRankingUpDialog(requireContext(),
                                bean.getMine().getAvatar(),
                                ChallengeFragment.this.bean.getRankingList().get(bean.getMine().getRanking() - 1).getAvatar(),
                                String.valueOf(bean.getMine().getRanking()),
                                String.valueOf(ChallengeFragment.this.bean.getMine().getRanking()),
                                "我",
                                ChallengeFragment.this.bean.getRankingList().get(bean.getMine().getRanking() - 1).getName(),
                                String.valueOf(bean.getMine().getScore()),
                                String.valueOf(ChallengeFragment.this.bean.getRankingList().get(bean.getMine().getRanking() - 1).getScore()),
                                bean.getMine().getRanking() > 1 ? bean.getRankingList().get(bean.getMine().getRanking() - 2).getScore() : 0, () -> showRankUp());
                    }
                    //设置刷新
                    if (!bean.getRankingList().isEmpty())
                        ChallengeFragment.this.bean.setRankingList(bean.getRankingList());
                    if (bean.getMine() != null)
                        ChallengeFragment.this.bean.setMine(bean.getMine());
                    if (bean.getMulti() != null)
                        ChallengeFragment.this.bean.setMulti(bean.getMulti());
                    ChallengeFragment.this.bean.setMember(bean.getMember());
                    ChallengeFragment.this.bean = viewModel.prepareRankingList(ChallengeFragment.this.bean);

                    refreshMainUi(true);
                    if (!isShowUpDialog) {
                        showRankUp();
                        isShowUpDialog = false;
                    }
                });
            }
        });


        // Every registered instance receives this event, and each refetches only if its own round
        // has status 1.
        viewModel.getGetSubPkStringResult().observe(this, aBoolean -> {
            EventBusHelper.post(new ChallengeChildIsRunEvent());
        });

        //提交下场预约
        viewModel.getGetSubPkResult().observe(this, aBoolean -> {
            // Reacts to a successful booking: it updates the local flag and icon right away, then
            // refetches and adds a calendar reminder.
            ToastUtil.showAtCenter("预约成功");
            // Set locally so a second tap shows the already-booked toast even before the refetch
            // arrives.
            bean.setSub(1);
            ivSubmitNex.setImageResource(R.mipmap.ic_challenge_submit_next_true);
            getChallengeListInfo();
            // The reminder uses the start time of the stored bean, the round that was just booked.
            openCalendar();
        });


        //获取挑战赛详细信息
        viewModel.getGetChallengeActResult().observe(this, bean -> {
            // A null result still ends the refresh indicator; nothing else changes.
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                isRefresh = false;
            }
            if (bean != null) {
                // Only a real change updates the adapter's header mode, so repeated results with
                // the same status skip it.
                if (state != bean.getStatus()) {
                    state = bean.getStatus();
                    noticePkStateChange();
                }
                // isFirstLoad keeps the first load of a running PK from playing a sound or the
                // rank-up animation; only later fetches do.
                if (bean.getStatus() == 1 && !isFirstLoad) {
                    // Runs before the field is replaced, so the voice choice compares the previous
                    // own entry with the fetched one.
                    selectVoiceRewardTip(ChallengeFragment.this.bean.getMine(), bean.getMine());
                    showRankUp();
                }
                isFirstLoad = false;
                // The fetched bean replaces the stored one completely, unlike the merges done by
                // the ad results.
                ChallengeFragment.this.bean = bean;
                // Tells listeners which round this position now holds and its status.
                EventBusHelper.post(new ChallengeInfoChangeEvent(position, bean.getId(), bean.getStatus()));
                //刷新
                refreshMainUi(false);
            }
        });
    }


    /**
     * Set from the arguments in initLayout; -1 when the argument is missing.
     */
    int position;
    /**
     * Ranks from the fourth place on, rebuilt by every refreshMainUi; it stays null until the
     * first redraw and empty when there are three entries or fewer.
     */
    private List<ChallengeActInfoBean.RankingItem> cachedRankList;

    // 语音类型常量
    private static final int VOICE_TYPE_NORMAL = 0;           // 不播放语音
    private static final int VOICE_TYPE_UPGRADE_NEW_INTERVAL = 1;   // 升级到新区间
    private static final int VOICE_TYPE_UPGRADE_SAME_INTERVAL = 2;  // 升级但在同一区间内
    private static final int VOICE_TYPE_DROP_DIFF_INTERVAL = 3;     // 降到不同区间
    private static final int VOICE_TYPE_DROP_SAME_INTERVAL = 4;     // 降但仍在同一区间

    /**
     * Chosen by selectVoiceRewardTip and read by showRankUp. It is not cleared after playing, so a
     * later showRankUp without a new choice replays the same tip.
     */
    private int voiceSelect = VOICE_TYPE_NORMAL;


    /**
     * Starts true so the first onResume does the initial fetch; it is set again when a refresh
     * falls due while the page is paused.
     */
    private boolean isLoadActInfo = true;

    /**
     * Picks the tip sound from old and new own ranks. A smaller number is a rise, a larger one a
     * drop, and an equal one plays nothing. Same or different reward interval picks between the
     * two sounds.
     */
    private void selectVoiceRewardTip(ChallengeActInfoBean.MineItem oldMine, ChallengeActInfoBean.MineItem mine) {
        if (oldMine == null) {
            if (mine == null) {
                voiceSelect = VOICE_TYPE_NORMAL;
                return;
            }
            int mineRank = mine.getRanking();
            int rewardInterval = findRewardInterval(mineRank);
            // With no earlier entry, a first rank above 200 counts as a rise within the same
            // interval; any rank up to 200 counts as entering a new one.
            if (mineRank > 200) {
                voiceSelect = VOICE_TYPE_UPGRADE_SAME_INTERVAL;
            } else {
                voiceSelect = VOICE_TYPE_UPGRADE_NEW_INTERVAL;
            }
            return;
        }
        if (mine == null) {
            voiceSelect = VOICE_TYPE_NORMAL;
            return;
        }
        // Example with reward ranges 1-1, 2-3 and 4-10: old rank 5 (interval 2) to new rank 3
        // (interval 1) is a rise into a new interval; old 3 to new 2 stays in interval 1.
        int oldRank = oldMine.getRanking();
        int newRank = mine.getRanking();
        int oldInterval = findRewardInterval(oldRank);
        int newInterval = findRewardInterval(newRank);
        if (newRank < oldRank) {
            if (newInterval == oldInterval) {
                voiceSelect = VOICE_TYPE_UPGRADE_SAME_INTERVAL;
            } else {
                voiceSelect = VOICE_TYPE_UPGRADE_NEW_INTERVAL;
            }
        } else if (newRank >= oldRank) {
            if (newRank == oldRank) {
                voiceSelect = VOICE_TYPE_NORMAL;
            } else {
                if (newInterval == oldInterval) {
                    voiceSelect = VOICE_TYPE_DROP_SAME_INTERVAL;
                } else {
                    voiceSelect = VOICE_TYPE_DROP_DIFF_INTERVAL;
                }
            }
        }
    }
    /**
     * Returns the index of the first reward item whose range holds the rank, with both ends
     * inclusive. It reads the stored bean's reward list.
     */
    private int findRewardInterval(int rank) {
        List<ChallengeActInfoBean.RewardItem> rewardItems = bean.getRewardList();
        for (int i = 0; i < rewardItems.size(); i++) {
            ChallengeActInfoBean.RewardItem item = rewardItems.get(i);
            if (rank >= item.getRangeLeft() && rank <= item.getRangeRight()) {
                return i;
            }
        }
        // Ranks outside every range give -1, so two such ranks compare as the same interval.
        return -1;
    }

    /**
     * Redraws the whole page from the stored bean: restarts the refresh timer, draws the status
     * layout and the top three, pages the list, builds the gift pool once, and updates the own
     * row, the ad hint, the double-score progress and the PK animations.
     */
    private void refreshMainUi(boolean isAdPK) {
        // Reset and start happen before the status layout runs, which may stop this timer
        // (statuses 0, 2, 3) or create it if it is still null (status 1).
        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.reset();
            pageRefreshTimeDown.start();
        }
        // Page 0 shows cache items 0 to 19; the first load-more then continues at item 20.
        page = 0;  // 重置页码
        if (bean != null) {
            // A status outside 0 to 3 leaves the header and buttons as they were.
            switch (bean.getStatus()) {
                case 0:
                    showState0Ui();
                    break;
                case 1:
                    showState1Ui();
                    break;
                case 2:
                    showState2Ui();
                    break;
                case 3:
                    showState3Ui();
                    break;
            }
        }

        // A fresh list on every redraw, so load-more never reads entries from an older result.
        cachedRankList = new ArrayList<>();
        if (bean != null && bean.getRankingList() != null) {  // rankingList可能为null
            int rankingListSize = bean.getRankingList().size();

            // Each place is drawn only if the list is long enough; places that are missing keep
            // whatever an earlier redraw put there.
            if (rankingListSize > 0) {
                setRankItemData(0, ivFirstHead, ivGiftFirst, ivFirstGift, tvFirstName, tvFirstScore, "第一名");
            }
            if (rankingListSize > 1) {
                setRankItemData(1, ivSecondHead, ivGiftSecond, ivSecondGift, tvSecondName, tvSecondScore, "第二名");
            }
            if (rankingListSize > 2) {
                setRankItemData(2, ivThirdHead, ivGiftThird, ivThirdGift, tvThirdName, tvThirdScore, "第三名");
            }

            if (rankingListSize > 3) {
                // Example: 25 entries give a cache of 22, ranks 4 to 25, and the first page shows
                // 20 of them.
                cachedRankList = new ArrayList<>(bean.getRankingList().subList(3, rankingListSize));
            }
        }


        if (rankingListAdapter != null) {
            // An empty cache also clears rows left from an earlier result and ends load-more.
            if (cachedRankList.isEmpty()) {
                rankingListAdapter.setNewData(new ArrayList<>());
                rankingListAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                int fromIndex = Math.min(page * pageSize, cachedRankList.size());
                int toIndex = Math.min(fromIndex + pageSize, cachedRankList.size());

                if (fromIndex < toIndex) {
                    // Kept in a field as well as given to the adapter; later pages are added
                    // through addData, not through this list.
                    showRankList = new ArrayList<>(cachedRankList.subList(fromIndex, toIndex));
                    rankingListAdapter.setList(showRankList);
                    rankingListAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    rankingListAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }

        // Built only once per fragment, from the first bean that has a reward list; later reward
        // lists do not rebuild the pool.
        if (!rvGiftPoolIsStart && bean != null && bean.getRewardList() != null && rvGiftPool != null && getContext() != null) {
            giftPoolAdapter = new ChallengeGiftAdapter(bean.getRewardList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGiftPool.addOnItemTouchListener(new RecyclerViewTouch());
            rvGiftPool.setLayoutManager(layoutManager);
            rvGiftPool.setAdapter(giftPoolAdapter);
            // Starts the AutoPollRecyclerView scrolling; onDestroy stops it.
            rvGiftPool.start();
            rvGiftPoolIsStart = true;

        }

        // Without an own entry, the own row and the ad hint are hidden; the block below shows the
        // hint again while status is 1.
        if (rlMyRank != null) {
            if (bean != null && bean.getMine() != null) {
                rlMyRank.setVisibility(View.VISIBLE);
                if (tvMyRankNum != null) {
                    tvMyRankNum.setText(String.valueOf(bean.getMine().getRanking()));
                }
                if (ivMyRankIcon != null) {
                    ImageUtils.loadImg(ivMyRankIcon, bean.getMine().getAvatar());
                }
                if (tvMyScore != null) {
                    tvMyScore.setText(String.valueOf(bean.getMine().getScore()));
                }
                if (ivMyGift != null && tvMyGift != null) {
                    // The reward image is shown when its URL is non-empty; otherwise the text
                    // label takes its place.
                    if (bean.getMine().getRewardSmallImg() != null && !bean.getMine().getRewardSmallImg().isEmpty()) {
                        tvMyGift.setVisibility(View.GONE);
                        ivMyGift.setVisibility(View.VISIBLE);
                        ImageUtils.loadImg(ivMyGift, bean.getMine().getRewardSmallImg());
                    } else {
                        ivMyGift.setVisibility(View.GONE);
                        tvMyGift.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (clCanAd != null) {
                    clCanAd.setVisibility(View.GONE);
                }
                rlMyRank.setVisibility(View.GONE);
            }
        }

        // The hint is visible for any status-1 bean, but its text is set only when a stored
        // index-show bean exists. That bean gets the same end time and message and is saved back
        // for use elsewhere.
        if (clCanAd != null && tvPkCanAd != null && bean != null) {
            if (bean.getStatus() == 1) {
                clCanAd.setVisibility(View.VISIBLE);
                ChallengeIndexShowBean changeIndexShowBean = SpChallenge.INSTANCE.getChallengeIndexShowPKInfo();
                if (changeIndexShowBean != null) {
                    changeIndexShowBean.setEndTime(bean.getEndTime());
                    String Prize = "";
                    if (bean.getRewardList() == null || bean.getRewardList().isEmpty()) {
                        Prize = "";
                    } else {
                        // The prize named is the one from the last reward item, or an empty string
                        // when there is no reward list.
                        Prize = bean.getRewardList().get(bean.getRewardList().size() - 1).getRewardName();
                    }
                    if (bean.getMine() != null) {
                        // Points still needed to pass the next place up; the line stating them is
                        // added only when the gap is positive.
                        int distance = bean.getMine().getForeScore() - bean.getMine().getScore();
                        String start = "";
                        if (distance > 0) {
                            start = "距离上一名次<font color='#FFEE00'>" + distance + "</font>积分 <br>";
                        }
                        int rank = bean.getMine().getRanking();
                        // Example with a last reward range ending at 50: rank 60 gets the five-ads
                        // text, rank 10 the one-ad text, and ranks 1 to 3 the keep-your-place
                        // text; rank 0 or below sets none.
                        if (rank > bean.getRewardList().get(bean.getRewardList().size() - 1).getRangeRight()) {
                            changeIndexShowBean.setShowMsg("正在PK中，再看<font color='#FFEE00'> 5 </font>个广告，排名上升");
                            tvPkCanAd.setText(Html.fromHtml(start + "再看<font color='#FFEE00'>5</font>个广告 排名上升 <br>奖励<font color='#FFEE00'>" + Prize + "</font>"));
                        } else if (rank > 3) {
                            changeIndexShowBean.setShowMsg("正在PK中，仅需再看<font color='#FFEE00'>1</font>个广告稳定名次");
                            tvPkCanAd.setText(Html.fromHtml(start + "仅需再看<font color='#FFEE00'>1</font>个广告稳定名次<br>可得<font color='#FFEE00'>现金奖励</font>"));
                        } else if (rank > 0) {
                            changeIndexShowBean.setShowMsg("正在PK中，保持当前名次即可<font color='#FFEE00'>顺利拿奖</font>");
                            // First place has nobody above it, so its text leaves out the distance
                            // line.
                            if (rank == 1) {
                                tvPkCanAd.setText(Html.fromHtml("正在PK中，保持当前名次即可<font color='#FFEE00'>顺利拿奖</font>"));
                            } else {
                                tvPkCanAd.setText(Html.fromHtml(start + "正在PK中，保持当前名次即可<font color='#FFEE00'>顺利拿奖</font>"));
                            }
                        }
                    } else {
                        // No own entry yet: the five-ads text with the prize from the last reward
                        // item.
                        changeIndexShowBean.setShowMsg("正在PK中，再看<font color='#FFEE00'> 5 </font>个广告，排名上升");
                        tvPkCanAd.setText(Html.fromHtml("预计再看<font color='#FFEE00'>5</font>个广告 可提升排名 <br>排名奖励是<font color='#FFEE00'>" + bean.getRewardList().get(bean.getRewardList().size() - 1).getRewardName() + "</font>"));
                    }
                    SpChallenge.INSTANCE.saveChallengeIndexShowPKInfo(changeIndexShowBean);
                }
            } else {
                clCanAd.setVisibility(View.GONE);
            }
        }

        // While double uses remain, only the animation is shown. Otherwise the progress text shows
        // process/threshold and a gray image for the current step.
        if (bean != null && bean.getMulti() != null) {
            if (svgaAddScoreDouble != null && tvShowDoubleTip != null && ivAddScoreDouble != null) {
                if (bean.getMulti().getUndo() > 0) {
                    svgaAddScoreDouble.setVisibility(View.VISIBLE);
                } else {
                    svgaAddScoreDouble.setVisibility(View.INVISIBLE);
                    int threshold = bean.getMulti().getThreshold();
                    int process = bean.getMulti().getProcess();
                    tvProcess.setText(process + "/" + threshold);
                    // Clamps the step to the five images: process 7 becomes 4, and -1 becomes 0.
                    // The text still shows the raw numbers.
                    int normalizedProgress = Math.max(0, process);
                    normalizedProgress = Math.min(normalizedProgress, 4);
                    int[] grayImageResources = {
                            R.mipmap.ic_challenge_add_score_gray0, R.mipmap.ic_challenge_add_score_gray1,
                            R.mipmap.ic_challenge_add_score_gray2, R.mipmap.ic_challenge_add_score_gray3,
                            R.mipmap.ic_challenge_add_score_gray4
                    };
                    ivAddScoreDouble.setImageResource(grayImageResources[normalizedProgress]);
                }
            }
        }
        // With clears-after-stop off, each animation keeps its last frame when stopped. Status 1
        // starts all three with loops 0; any other status sets loops 1 and stops them.
        if (svgaPK1 != null && svgaPK2 != null && svgaPK3 != null) {
            svgaPK1.setClearsAfterStop(false);
            svgaPK2.setClearsAfterStop(false);
            svgaPK3.setClearsAfterStop(false);
            if (bean != null && bean.getStatus() == 1) {
                svgaPK1.setLoops(0);
                svgaPK2.setLoops(0);
                svgaPK3.setLoops(0);
                svgaPK1.startAnimation();
                svgaPK2.startAnimation();
                svgaPK3.startAnimation();
            } else {
                svgaPK1.setLoops(1);
                svgaPK2.setLoops(1);
                svgaPK3.setLoops(1);
                svgaPK1.stopAnimation();
                svgaPK2.stopAnimation();
                svgaPK3.stopAnimation();
            }
        }
    }

    /**
     * Fills one podium slot from ranking list entry index. It returns early if the bean, the list
     * or the entry is missing, and skips any view that is null.
     */
    private void setRankItemData(int index, ImageView avatarView, ImageView giftImageView,
                                 ImageView giftLargeImageView, TextView nameView,
                                 TextView scoreView, String defaultName) {
        if (bean == null || bean.getRankingList() == null || index >= bean.getRankingList().size()) {
            return;
        }

        ChallengeActInfoBean.RankingItem rankingItem = bean.getRankingList().get(index);
        if (rankingItem == null) return;

        if (avatarView != null) {
            ImageUtils.loadImgByUrl(avatarView, rankingItem.getAvatar());
        }
        if (giftImageView != null) {
            ImageUtils.loadImgByUrl(giftImageView, rankingItem.getRewardSmallImg());
        }
        if (giftLargeImageView != null) {
            ImageUtils.loadImgByUrl(giftLargeImageView, rankingItem.getRewardBigImg());
        }
        if (nameView != null) {
            String name = rankingItem.getName();
            // An empty name falls back to the place label passed in; either one goes through
            // Util.getShowRankName before display.
            nameView.setText(Util.getShowRankName(TextUtils.isEmpty(name) ? defaultName : name));
        }
        if (scoreView != null) {
            scoreView.setText(rankingItem.getScore() + "分");
        }
    }

    //未开始
    private void showState0Ui() {
        // Not started: shows the booking layout and hides the podium.
        clIsRun.setVisibility(View.GONE);
        clIsNoRun.setVisibility(View.VISIBLE);
        tvDownTimeTitle.setText("距开始");
        clPkRun.setVisibility(View.GONE);
        ivSubmitNex.setVisibility(View.VISIBLE);
        rlMyRank.setVisibility(View.GONE);
        //当前已预约0人
        tvChallengeNum.setText("当前已有" + bean.getMember() + "人预约");
        tv_sub_num.setText("当前已有" + bean.getMember() + "人预约");
        tvDownTimeTitle.setVisibility(View.INVISIBLE);
        tvDownTime.setVisibility(View.INVISIBLE);

        if (bean.isSub() == 0) {
            ivSubmitNex.setImageResource(R.mipmap.ic_challenge_submit_next);
        } else {
            ivSubmitNex.setImageResource(R.mipmap.ic_challenge_submit_next_true);
        }
        // A timer that is already running is kept across redraws, so refreshes do not restart the
        // countdown.
        if (timerDown == null) {
            //获取离开始多长时间
            if (DateUtil.getRemainingSeconds(bean.getStartTime()) > 0) {
                // The timer length is the remaining seconds times 1000, with a tick every second.
                timerDown = new CountDownTimerSupport(DateUtil.getRemainingSeconds(bean.getStartTime()) * 1000, 1000);
                timerDown.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (timerDown != null) {
                            // Splits the remaining milliseconds into hours, minutes and seconds:
                            // 3725000 ms shows as 01:02:05.
                            tvDownTime.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000 % 3600) / 60, millisUntilFinished / 1000 % 60));
                            tv_count_down_sub.setText("距离本场开始时间" + String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000 % 3600) / 60, millisUntilFinished / 1000 % 60));

                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the field so the next status layout can build its own timer, then
                        // posts PKDownFinishEvent for subscribers elsewhere.
                        timerDown.stop();
                        timerDown = null;
                        tvDownTime.setText("");
                        tv_count_down_sub.setText("");
                        EventBusHelper.post(new PKDownFinishEvent());

                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                timerDown.start();
            } else {
                // The start time has already passed while the status is still 0: a 5-second timer
                // refetches, and the flag lets showState1Ui cancel it.
                isNoStartTimeDown = true;
                timerDown = new CountDownTimerSupport(5000, 1000);
                timerDown.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        timerDown.stop();
                        timerDown = null;
                        isNoStartTimeDown = false;
                        getChallengeListInfo();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                timerDown.start();
            }
        }
        ivFirstGift.setVisibility(View.VISIBLE);
        ivSecondGift.setVisibility(View.VISIBLE);
        ivThirdGift.setVisibility(View.VISIBLE);
        ll_not_start.setVisibility(View.VISIBLE);
        // Before the start, the large gift images and the not-started block replace the podium.
        clRankingFirst.setVisibility(View.INVISIBLE);
        clRankingSecond.setVisibility(View.INVISIBLE);
        clRankingThird.setVisibility(View.INVISIBLE);
        // No periodic refresh before the start; refetches come from the countdown or from events.
        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.stop();
            pageRefreshTimeDown = null;
        }
    }

    /**
     * Set when the own rank rose or first appeared; showRankUp plays the animation once and clears
     * it.
     */
    private boolean isShowRankUp;
    /**
     * True while a rank-up dialog is open, so showRankUp waits for that dialog.
     */
    private boolean isShowUpDialog;
    /**
     * Starts true so the first fetched running round does not play a sound or animation.
     */
    private boolean isFirstLoad = true;

    //开始PK
    private void showState1Ui() {
        // Running: shows the podium, the score buttons and the countdown to the end.
        clIsRun.setVisibility(View.VISIBLE);
        clIsNoRun.setVisibility(View.GONE);
        tvDownTimeTitle.setText("距开奖");
        clPkRun.setVisibility(View.VISIBLE);
        clAddScore.setVisibility(View.VISIBLE);
        // onResume checks this again whenever the add-score button is visible.
        if (PkHelper.showDouble()) {
            clAddScoreDouble.setVisibility(View.VISIBLE);
        } else {
            clAddScoreDouble.setVisibility(View.GONE);
        }
        rlMyRank.setVisibility(View.VISIBLE);
        ivSubmitNex.setVisibility(View.GONE);
        tvChallengeNum.setText("当前已有" + bean.getMember() + "人正在PK");
        tvDownTimeTitle.setVisibility(View.VISIBLE);
        tvDownTime.setVisibility(View.VISIBLE);
        ivFirstGift.setVisibility(View.GONE);
        ivSecondGift.setVisibility(View.GONE);
        ivThirdGift.setVisibility(View.GONE);

        ll_not_start.setVisibility(View.GONE);

        clRankingFirst.setVisibility(View.VISIBLE);
        clRankingSecond.setVisibility(View.VISIBLE);
        clRankingThird.setVisibility(View.VISIBLE);
        clChallengeNum.setVisibility(View.GONE);
        clChallengeNum.setVisibility(View.VISIBLE);
        //关闭未开始的时间倒计时
        if (isNoStartTimeDown) {
            // Only the 5-second retry is cancelled here; a start countdown that is still running
            // keeps the field set, so the end countdown waits until the field is null again.
            if (timerDown != null) {
                timerDown.stop();
                timerDown = null;
            }
            isNoStartTimeDown = false;
        }
        // Built once per round, like the start countdown; a redraw does not restart it.
        if (timerDown == null) {
            //获取离结束多长时间
            if (DateUtil.getRemainingSeconds(bean.getEndTime()) > 0) {
                timerDown = new CountDownTimerSupport(DateUtil.getRemainingSeconds(bean.getEndTime()) * 1000, 1000);
                timerDown.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (timerDown != null) {
                            tvDownTime.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000 % 3600) / 60, millisUntilFinished / 1000 % 60));
                        }
                    }

                    @Override
                    public void onFinish() {
                        timerDown.stop();
                        timerDown = null;
                        tvDownTime.setText("");
                        EventBusHelper.post(new PKDownFinishEvent());

                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                timerDown.start();
            } else {
                // The end time has passed, so both countdown texts are blanked and no timer is
                // made.
                tvDownTimeTitle.setText("");
                tvDownTime.setText("");
            }
        }

        //判断是否触发了
        SpChallenge.INSTANCE.setChallengeIsRun(true);
        // The running flag and the current round are saved in SpChallenge for readers outside this
        // fragment.
        SpChallenge.INSTANCE.saveChallengeInfoBean(bean);
        //判断是否需要开启倒计时刷新列表
        if (pageRefreshTimeDown == null && bean.getStatus() == 1) {
            // Sixty seconds with one-second ticks; onTick does nothing, only onFinish matters.
            pageRefreshTimeDown = new CountDownTimerSupport(1000 * 60, 1000);
            pageRefreshTimeDown.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // A visible page refetches at once; a paused one marks isLoadActInfo so the
                    // next onResume fetches instead.
                    if (isOnResume) {
                        KLog.e("okh---倒计时刷新了" + position);
                        getChallengeListInfo();
                    } else {
                        KLog.e("okh---倒计时刷新了--显示的时候进行刷新" + position);
                        isLoadActInfo = true;
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
            pageRefreshTimeDown.start();
        }
    }

    //结算中
    private void showState2Ui() {
        // Settling: the podium stays, scoring is hidden and the button turns into the result
        // query.
        clIsRun.setVisibility(View.VISIBLE);
        clIsNoRun.setVisibility(View.GONE);
        tvDownTimeTitle.setVisibility(View.VISIBLE);
        tvDownTimeTitle.setText("结算中,请稍等片刻");
        clPkRun.setVisibility(View.GONE);
        // INVISIBLE keeps the button's space so the layout does not shift.
        clAddScore.setVisibility(View.INVISIBLE);
        clAddScoreDouble.setVisibility(View.GONE);
        ivSubmitNex.setVisibility(View.VISIBLE);
        rlMyRank.setVisibility(View.VISIBLE);
        ivSubmitNex.setImageResource(R.mipmap.ic_challenge_submit_reult);
        tvDownTime.setText("");
        tvChallengeNum.setText("已有" + bean.getMember() + "人参与");
        ivFirstGift.setVisibility(View.GONE);
        ivSecondGift.setVisibility(View.GONE);
        ivThirdGift.setVisibility(View.GONE);
        ll_not_start.setVisibility(View.GONE);
        clRankingFirst.setVisibility(View.VISIBLE);
        clRankingSecond.setVisibility(View.VISIBLE);
        clRankingThird.setVisibility(View.VISIBLE);
        clChallengeNum.setVisibility(View.VISIBLE);
        // No periodic refresh after the round closes.
        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.stop();
            pageRefreshTimeDown = null;
        }
    }

    //已结束
    private void showState3Ui() {
        // Ended: same layout as settling, with an ended title and no periodic refresh.
        clIsRun.setVisibility(View.VISIBLE);
        clIsNoRun.setVisibility(View.GONE);
        tvDownTimeTitle.setText("已结束");
        clPkRun.setVisibility(View.GONE);
        clAddScore.setVisibility(View.INVISIBLE);
        clAddScoreDouble.setVisibility(View.GONE);
        ivSubmitNex.setVisibility(View.VISIBLE);
        rlMyRank.setVisibility(View.VISIBLE);
        ivSubmitNex.setImageResource(R.mipmap.ic_challenge_submit_reult);
        tvDownTime.setText("");
        tvChallengeNum.setText("已有" + bean.getMember() + "人参与");
        ivFirstGift.setVisibility(View.GONE);
        ivSecondGift.setVisibility(View.GONE);
        ivThirdGift.setVisibility(View.GONE);
        ll_not_start.setVisibility(View.GONE);
        clRankingFirst.setVisibility(View.VISIBLE);
        clRankingSecond.setVisibility(View.VISIBLE);
        clRankingThird.setVisibility(View.VISIBLE);
        clChallengeNum.setVisibility(View.VISIBLE);

        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.stop();
            pageRefreshTimeDown = null;
        }
    }

    /**
     * Unregisters first so no event can reach the views being torn down, then stops all three
     * timers and detaches both adapters.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (timerDown != null) {
            timerDown.stop();
            timerDown = null;
        }
        if (timerDown2 != null) {
            timerDown2.stop();
            timerDown2 = null;
        }

        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.stop();
            pageRefreshTimeDown = null;
        }
        // 释放Adapter资源
        if (rvGiftPool != null) {
            // Stops the gift pool's automatic scrolling before its adapter is removed.
            rvGiftPool.stop();
            rvGiftPool.setAdapter(null);
        }
        if (rvRanking != null) {
            rvRanking.setAdapter(null);
        }

        super.onDestroy();
    }

    /**
     * Current first page of ranks given to the adapter; replaced on each redraw.
     */
    private List showRankList = new ArrayList<>();
    private Boolean rvGiftPoolIsStart = false;

    /**
     * True between onResume and onPause; refresh triggers check it to choose between fetching now
     * and deferring.
     */
    private boolean isOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs a fetch deferred while the page was hidden, or the initial load, then clears the
        // flag.
        if (isLoadActInfo) {
            KLog.e("okh---显示刷新了");
            getChallengeListInfo();
            isLoadActInfo = false;
        }
        isOnResume = true;
        // Resumes the refresh timer paused in onPause.
        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.resume();
        }
        // The double button's visibility can change while the fragment is away, so it is
        // re-checked whenever the add-score button is showing.
        if (clAddScore.getVisibility() == View.VISIBLE) {
            if (PkHelper.showDouble()) {
                clAddScoreDouble.setVisibility(View.VISIBLE);
            } else {
                clAddScoreDouble.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the timer is paused, so a refresh due while hidden is deferred to onResume.
        isOnResume = false;
        if (pageRefreshTimeDown != null) {
            pageRefreshTimeDown.pause();
        }
    }

    private void OpenReadCalendar() {
        String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // Asks for both calendar permissions with request code 1 only when write access is
        // missing. The booking below is sent at once, without waiting for the answer.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), perms, 1);
        }
        //提交预约
        viewModel.getSubPk(bean.getId());
    }

    /**
     * Adds a reminder at the stored round's start. On success it sets the SpExchange flag, which
     * skips the notification dialog on later bookings, and posts OpenCalendarEvent.
     */
    private void openCalendar() {
        if (CalendarReminderUtils.addCalendarOneEvent(getContext(), bean.getStartTime(), MetaDataPlug.getAppName(getContext()) + "实时PK提醒", "实时PK五分钟开场！冲榜赢现金")) {
            //设置日历同步提醒
            SpExchange.setOpenCalendar(true);
            EventBusHelper.post(new OpenCalendarEvent());
        }
    }

    /**
     * Same as openCalendar() but for a given start time, used for the next round offered after
     * settlement.
     */
    final void openCalendar(String dateTime) {
        if (CalendarReminderUtils.addCalendarOneEvent(getContext(), dateTime, MetaDataPlug.getAppName(getContext()) + "实时PK提醒", "实时PK五分钟开场！冲榜赢现金")) {
            //设置日历同步提醒
            SpExchange.setOpenCalendar(true);
            EventBusHelper.post(new OpenCalendarEvent());
        }
    }


    /**
     * Redraws the icon for the current setting whenever any instance toggles it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDanMuState(DanMuStateEvent event) {
        refreshDanMuUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRankingData(ChallengeChildIsRunEvent event) {
        // Refetches only while this round is running; other instances ignore the event through the
        // same check.
        if (bean.getStatus() == 1) getChallengeListInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRankingDataFromChange(ChallengeTabToRefreshEvent event) {
        // Events for other positions are ignored. A matching event fetches now if the page is
        // visible, or else when it is next resumed.
        if (event.getPosition() != position) return;
        if (isOnResume) {
            getChallengeListInfo();
        } else {
            isLoadActInfo = true;
        }
    }

    /**
     * Reads the setting on each call, so a change made in another instance shows here too.
     */
    private void refreshDanMuUi() {
        if (SpChallenge.INSTANCE.getChallengeOpenDanMu()) {
            ivDanMu.setImageResource(R.mipmap.ic_danmu_open);
        } else {
            ivDanMu.setImageResource(R.mipmap.ic_danmu_close);
        }
    }


    /**
     * Built in initLayout; its show and cancel are driven by the getShowLoading observer.
     */
    private LoadingDialog mLoadingDialog;

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    private void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }


    //排名上升动画及语音提示
    private void showRankUp() {
        // Shows the first up animation and starts the 3-second timer that hides both up
        // animations, unless one is already running; the flag is cleared so one rise plays once.
        if (isShowRankUp) {
            svMyUp1.setVisibility(View.VISIBLE);
            if (timerDown2 == null) {
                timerDown2 = new CountDownTimerSupport(3000, 1000);
                timerDown2.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        timerDown2.stop();
                        timerDown2 = null;
                        svMyUp1.setVisibility(View.INVISIBLE);
                        svMyUp2.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                timerDown2.start();
            }
            isShowRankUp = false;
        }
        // The sound follows voiceSelect, set by the latest selectVoiceRewardTip; the normal case
        // plays nothing.
        switch (voiceSelect) {
            case VOICE_TYPE_NORMAL:
                break;
            case VOICE_TYPE_UPGRADE_NEW_INTERVAL:
                MediaPlayerUtil.playMusic(requireContext(), R.raw.pk_rewrd_tip1);
                break;
            case VOICE_TYPE_UPGRADE_SAME_INTERVAL:
                MediaPlayerUtil.playMusic(requireContext(), R.raw.pk_rewrd_tip2);
                break;
            case VOICE_TYPE_DROP_DIFF_INTERVAL:
                MediaPlayerUtil.playMusic(requireContext(), R.raw.pk_rewrd_tip3);
                break;
            case VOICE_TYPE_DROP_SAME_INTERVAL:
                MediaPlayerUtil.playMusic(requireContext(), R.raw.pk_rewrd_tip4);
                break;
        }
    }

    /**
     * True only while the 5-second start retry runs, so showState1Ui knows timerDown holds that
     * retry.
     */
    private boolean isNoStartTimeDown = false;

    /**
     * 通知pk状态变更
     */
    private void noticePkStateChange() {
        // Exceptions from the adapter are swallowed, so a failed header update leaves the old mode
        // in place.
        try {
            if (state == 1) {
                // Status 1 switches the adapter's header to running mode; any other status
                // switches it off.
                rankingListAdapter.setIsHeaderPk(true);
            } else {
                rankingListAdapter.setIsHeaderPk(false);
            }
        } catch (Exception e) {

        }
    }
}

/*
 * Shows one card type's catalogue as a four-column paged grid, with filters by card quality and by
 * owned cards, and a button that runs a five-card draw. Card pages are requested through
 * queryCards and CardComposeViewModel, and the observers in initResponseListener store them in
 * listData and hand a filtered view to the adapter. Each filter change reruns showData over
 * listData instead of fetching again. Draws call queryDrawCardList, either after a reward ad or by
 * spending a locally stored daily count, and a five-card result shows a dialog and reloads from
 * page 1. The fragment registers with EventBus in initLayout and unregisters in onDestroy, and its
 * page arrows post GetCardChoiceEvent with the neighbouring page index.
 */
package com.pritania.core.card_compose.fragement;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.SkeletonScreen;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.adpater.CardComposeAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.component.GuideCardComposeComponent;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.listener.CardComposeItemListener;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.event.RedChatRefreshRecordEvent;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.GetCardChoiceEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ViewUtils;
import com.pritania.widget.guideview.Guide;
import com.pritania.widget.guideview.GuideBuilder;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardCompositionFragment extends BaseFragment {
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_SVGA_URL = "SVGA_URL";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.rv_welfare)
    RecyclerView rvCard;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.iv_page_left)
    ImageView mIvPageLeft;
    @BindView(R.id.iv_page_right)
    ImageView mIvPageRight;
    @BindView(R.id.tv_draw_card_confirm)
    TextView mTvDrawCardConfirm;
    @BindView(R.id.svga_card_type)
    SVGAImageView mSvgaCardType;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page sent by queryCards. Refresh, a draw result and CardComposeRefreshCardListEvent
     * reset it to 1, and load-more increments it.
     */
    private int page = 1;
    private ClassicsHeader classicsHeader;
    /**
     * Tells the card-list observer whether the next response replaces listData or is appended to
     * it. It must be set before queryCards, because the observer reads it only when the response
     * arrives.
     */
    private boolean isLoadMore = false;
    private CardComposeAdapter cardAdapter;
    private SkeletonScreen mSkeleton;
    private LoadingDialog mLoadingDialog;
    CardComposeViewModel cardComposeViewModel;
    /**
     * Card type id from the arguments, 0 if absent, sent as "id" in both list and draw requests.
     */
    int mTypeId;
    private String svgaUrl;
    /**
     * Unfiltered cards loaded so far across pages, while the adapter shows only showData's
     * filtered view. After a replacing response this field is the response list object itself, so
     * later pages are appended into that object.
     */
    private List<CardComposeBean> listData = new ArrayList<>();
    /**
     * Index of this fragment among its sibling pages, -1 if absent. Position 0 stops the left
     * arrow and is the only page that can show the guide.
     */
    private int position;
    @BindView(R.id.tv_card_quality1)
    TextView tvCardQuality1;
    @BindView(R.id.tv_card_quality3)
    TextView tvCardQuality3;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_card_quality4)
    TextView tvCardQuality4;
    @BindView(R.id.iv_card_have)
    ImageView ivCardHave;
    /**
     * Selected quality filter. 0 means all, and 1, 3 or 4 are compared with
     * CardComposeBean.getCardQuality. No button selects 2.
     */
    private int nowChose = 0;
    /**
     * When true, showData keeps only cards whose count is above zero. The ll_card_have click
     * toggles it.
     */
    private boolean isHaveCard = false;
    @BindView(R.id.tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.tv_red_paper)
    TextView tvRedPaper;
    @BindView(R.id.iv_card_marquee_sign_red_paper)
    ImageView ivCardMarqueeSign;

    @Override
    protected int getLayout() {
        return R.layout.fragment_card_compose;
    }


    /**
     * initLayout reads these three arguments with no null check on getArguments, so the fragment
     * has to be built through this method.
     */
    public static CardCompositionFragment newInstance(int typeId, int position, String svgaUrl) {
        CardCompositionFragment fragment = new CardCompositionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        bundle.putString(ARG_SVGA_URL, svgaUrl);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initLayout() {
        // Pairs with the unregister in onDestroy. The two @Subscribe methods below receive events
        // only between these calls.
        EventBusHelper.register(this);
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        svgaUrl = getArguments().getString(ARG_SVGA_URL);
        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each page fragment gets its own card-list and draw LiveData.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        cardAdapter = new CardComposeAdapter(R.layout.item_card_compose);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvCard.setLayoutManager(manager);
        //设置左边距和右边距
        int left = DpAndPx.dip2px(requireContext(), 5);
        rvCard.setPadding(left, 0, left, 0);
        rvCard.addItemDecoration(new CardComposeDecoration());
        rvCard.setAdapter(cardAdapter);
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.white));
        mRefreshLayout.setRefreshHeader(classicsHeader);
        // With ads off and risk type CLOSE_AD, the draw button's left drawable becomes transparent
        // and the red-packet row is hidden. INVISIBLE still keeps its space in the layout. In any
        // other case the sign icon gets the scale animation.
        if (!AdConfig.OPEN_AD && AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.CLOSE_AD) {
            ViewUtils.setDrawLeft(getContext(), R.color.transparent, mTvDrawCardConfirm);
            tvRedPaper.setVisibility(View.INVISIBLE);
            ivCardMarqueeSign.setVisibility(View.INVISIBLE);
        } else {
            ivCardMarqueeSign.setAnimation(AnimationUtil.scaleBox());
        }
        initListener();
        initResponseListener();
        initMarquee();
        // Default red-packet text. onRefreshRedChatEvent later puts a masked name between the two
        // highlighted parts.
        tvRedPaper.setText(Html.fromHtml("<font color = \"#F7FF00\">有人@你</font> 给你发<font color= \"#F7FF00\">[红包]</font>"));
    }

    private void initListener() {
        mTvDrawCardConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The ad path runs when ads are open or the risk type is SH. On Oppo store builds
                // a confirmation dialog comes before the ad, and elsewhere the ad starts at once.
                // In both cases the draw request is sent only from onReward.
                if (AdConfig.OPEN_AD || AdConfig.SW_USER_RISK_TYPE == SwUserRiskType.SH) {
                    if (!AppStoreHelper.isOppo()) {
                        MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", String.valueOf(mTypeId));
                                cardComposeViewModel.queryDrawCardList(map);
                                StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                            }
                        });
                    } else {
                        DialogUtil.showAdTips(getParentFragmentManager(), "观看广告可进行5连抽\n是否立即观看？", () -> {
                            MediaPlayerUtil.showRewardVideoAd(getContext(), new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", String.valueOf(mTypeId));
                                    cardComposeViewModel.queryDrawCardList(map);
                                    StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                }
                            });
                        });
                    }
                } else {
                    // On the local path SpCardTimes holds the remaining draws, and below 1 a toast
                    // ends the click. The count is reduced before the request is sent, so a
                    // request that fails still uses up one draw.
                    if (SpCardTimes.getTimes() < 1) {
                        ToastUtil.show("今天次数用完了，明天再来哈");
                        return;
                    }
                    SpCardTimes.reduceTimes();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(mTypeId));
                    cardComposeViewModel.queryDrawCardList(map);
                }
            }
        });
        cardAdapter.addChildClickViewIds(R.id.iv_collect);
        // Item taps go to CardComposeItemListener together with this page's position. iv_collect
        // is registered as a child click view.
        cardAdapter.setOnItemClickListener(new CardComposeItemListener(getActivity(), this.position));
        mIvPageLeft.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The arrows never change this fragment. They post the neighbouring index for
                // whatever switches pages. Only the left side is bounded here: from position 3 the
                // right arrow posts 4 whatever the page count.
                if (position == 0) {
                    ToastUtil.showAtCenter("已经是第一页了");
                } else {
                    EventBusHelper.post(new GetCardChoiceEvent(position - 1));
                }
            }
        });
        mIvPageRight.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                EventBusHelper.post(new GetCardChoiceEvent(position + 1));
            }
        });
        // Pull-to-refresh restarts at page 1 and replaces the list. The card-list observer calls
        // finishRefresh when the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryCards();
        });
        //上拉加载
        cardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // page is incremented before the query. After pages 1 and 2 are loaded, the next call
            // requests page 3 and appends it.
            page++;
            isLoadMore = true;
            queryCards();
        });
        cardAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
    }

    /**
     * Called from onResume, so with a non-empty URL the animation is downloaded and decoded again
     * on every resume. The null check on mSvgaCardType covers a view that is already unbound when
     * the callback runs. setLoops(0) makes the SVGA player repeat without end.
     */
    private void initTypeSvga() {
        if (svgaUrl != null && !svgaUrl.isEmpty()) {
            try {
                KLog.d("mmm+" + svgaUrl);
                SVGAParser parser = new SVGAParser(getActivity());
                // A malformed URL throws here and the catch below only prints it. onError is empty
                // too, so any failure leaves the SVGA view as the layout defines it.
                URL url = new URL(svgaUrl);
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (mSvgaCardType != null) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            mSvgaCardType.setVisibility(View.VISIBLE);
                            mSvgaCardType.setImageDrawable(drawable);
                            mSvgaCardType.setLoops(0);
                            mSvgaCardType.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                }, new Function1<List<? extends File>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends File> files) {
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideSkeletonScreen() {
        // Called at the start of every card-list response. It hides the skeleton only when one is
        // set.
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    @OnClick({R.id.tv_card_quality1, R.id.tv_card_quality3, R.id.tv_card_quality4, R.id.ll_card_have, R.id.tv_all, R.id.tv_draw_card_record, R.id.tv_reload, R.id.tv_red_paper})
    public void onclick(View view) {
        // FastClickUtil filters repeated taps per view id. The quality cases call
        // initSelectButtonUi only when the choice actually changes, which restyles the buttons and
        // refilters the list.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_all:
                if (nowChose != 0) {
                    initSelectButtonUi(0);
                }
                break;
            case R.id.tv_card_quality1:
                if (nowChose != 1) {
                    initSelectButtonUi(1);
                }
                break;
            case R.id.tv_card_quality3:
                if (nowChose != 3) {
                    initSelectButtonUi(3);
                }
                break;
            case R.id.tv_card_quality4:
                if (nowChose != 4) {
                    initSelectButtonUi(4);
                }
                break;
            case R.id.tv_draw_card_record:
                //抽卡记录
                toLinkPageNormal(CardComposeRecordActivity.class);
                break;
            case R.id.ll_card_have:
                //有卡
                if (!listData.isEmpty()) {
                    initHaveCard();
                    cardAdapter.setList(showData(listData));
                }
                break;
            case R.id.tv_red_paper:
                toLinkPageNormal(RedChatActivity.class);
                break;
            case R.id.tv_reload:
                // 重新加载
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryCards();
                break;
            default:
                break;
        }
    }

    private void initHaveCard() {
        // Only flips the flag and its icon. The caller then refilters the list.
        isHaveCard = !isHaveCard;
        ivCardHave.setImageResource(isHaveCard ? R.mipmap.ic_red_chat_card_compose_have_yes : R.mipmap.ic_red_chat_card_compose_have_no);
    }

    /**
     * The first switch restores the previously chosen button to color_f9 on a transparent
     * background, and the second highlights the new one in black on yellow. For this, nowChose
     * must change between the two. Example: going from 1 to 3 resets tvCardQuality1 and highlights
     * tvCardQuality3. Any value other than 0, 1, 3 or 4 would leave no button highlighted.
     */
    private void initSelectButtonUi(int num) {
        switch (nowChose) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.color_f9));
                tvAll.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                tvCardQuality1.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality1.setBackgroundResource(R.color.transparent);
                break;
            case 3:
                tvCardQuality3.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality3.setBackgroundResource(R.color.transparent);
                break;
            case 4:
                tvCardQuality4.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality4.setBackgroundResource(R.color.transparent);
                break;
        }
        nowChose = num;
        switch (nowChose) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.black));
                tvAll.setBackgroundResource(R.drawable.red_chat_shape_rect_yellow_cornners12);
                break;
            case 1:
                tvCardQuality1.setTextColor(getResources().getColor(R.color.black));
                tvCardQuality1.setBackgroundResource(R.drawable.red_chat_shape_rect_yellow_cornners12);
                break;
            case 3:
                tvCardQuality3.setTextColor(getResources().getColor(R.color.black));
                tvCardQuality3.setBackgroundResource(R.drawable.red_chat_shape_rect_yellow_cornners12);
                break;
            case 4:
                tvCardQuality4.setTextColor(getResources().getColor(R.color.black));
                tvCardQuality4.setBackgroundResource(R.drawable.red_chat_shape_rect_yellow_cornners12);
                break;
        }
        if (!listData.isEmpty()) {
            cardAdapter.setList(showData(listData));
        }
    }

    private void initResponseListener() {
        // Only a list of exactly five cards counts as a draw result. It shows the dialog and
        // reloads from page 1 so the counts include the new cards. A null result or any other size
        // is ignored.
        cardComposeViewModel.getDrawCardList().observe(this, drawCardBeans -> {
            if (drawCardBeans != null && drawCardBeans.size() == 5) {
                CardComposeDialogUtil.showDrawCardDialog(getContext(), drawCardBeans);
                page = 1;
                isLoadMore = false;
                queryCards();
            }
        });
        // A null list is handled as a failure: load-more stops, and the 404 view appears only if
        // the adapter holds no cards. A later page that fails therefore keeps the cards already
        // shown.
        cardComposeViewModel.getCardList().observe(this, cardComposeBeans -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (cardComposeBeans != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isLoadMore) {
                    listData = cardComposeBeans;
                    cardAdapter.setList(showData(cardComposeBeans));
                } else {
                    listData.addAll(cardComposeBeans);
                    cardAdapter.addData(showData(cardComposeBeans));
                }
                // A page shorter than the pageSize of 20 sent in queryCards is taken as the
                // last one. For 45 cards the pages hold 20, 20 and 5, so the third stops
                // load-more. Change both numbers together.
                if (cardComposeBeans.size() < 20) {
                    cardAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    cardAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                cardAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (cardAdapter == null || cardAdapter.getData() == null || cardAdapter.getData().size() == 0) {
                                mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The guide appears once per install, only on the position-0 page, after its first
            // card-list response, whether that response succeeded or failed. The flag is saved
            // before the guide is shown, so it is not repeated even if the guide is closed early.
            if (position == 0 && !SpCardCompose.getCardComposeGuide()) {
                KLog.d("mmm+执行了");
                if (SpCardCompose.getCardComposeGuide()) {
                    return;
                }
                SpCardCompose.setCardComposeGuide(true);
                showGuideCardCompose();
            }
        });
    }

    /**
     * Builds a new list in three of the four cases: owned with a quality, owned with all, and
     * quality only. With all qualities and owned off, the input list itself is returned. Example:
     * cards (quality 3, count 2), (quality 3, count 0) and (quality 1, count 1) with nowChose 3
     * give one card when owned-only is on and two when it is off.
     */
    private Collection<? extends CardComposeBean> showData(List<CardComposeBean> cardComposeBeans) {
        List<CardComposeBean> tempListBean = new ArrayList<>();
        if (isHaveCard) {
            if (nowChose != 0) {
                for (CardComposeBean bean : cardComposeBeans) {
                    if (bean.getCardQuality() == nowChose && bean.getCount() > 0) {
                        tempListBean.add(bean);
                    }
                }
            } else {
                for (CardComposeBean bean : cardComposeBeans) {
                    if (bean.getCount() > 0) {
                        tempListBean.add(bean);
                    }
                }
            }
            return tempListBean;
        } else {
            if (nowChose == 0) {
                return cardComposeBeans;
            } else {
                for (CardComposeBean bean : cardComposeBeans) {
                    if (bean.getCardQuality() == nowChose) {
                        tempListBean.add(bean);
                    }
                }
                return tempListBean;
            }
        }

    }

    /**
     * Every value is sent as a string. The fixed page size of 20 is paired with the short-page
     * check in the card-list observer.
     */
    private void queryCards() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(20));
        cardComposeViewModel.queryCardList(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CardComposeRefreshCardListEvent event) {
        page = 1;
        isLoadMore = false;
        queryCards();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        initTypeSvga();
        if (cardAdapter != null && (cardAdapter.getData() == null || cardAdapter.getData().size() == 0)) {
            queryCards();
        }
        super.onResume();
    }

    private void showGuideCardCompose() {
        // Spotlights the draw button over a black fill at alpha 210 out of 255, with a corner of
        // 20 and padding of 10. The component's confirm and auto-dismiss both close the guide. On
        // dismiss a click sound plays and a draw request is sent directly, without the ad or
        // SpCardTimes steps used in initListener.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mTvDrawCardConfirm)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setAutoDismiss(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                KLog.e("hhh--进行到了引导图鉴");
                MediaPlayerUtil.playMusic(getContext(), R.raw.guide_voice06);
            }

            @Override
            public void onDismiss() {
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", String.valueOf(mTypeId));
                cardComposeViewModel.queryDrawCardList(map);
            }
        });
        GuideCardComposeComponent component = new GuideCardComposeComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        component.setListener(new GuideCardComposeComponent.Listener() {
            @Override
            public void onConfirm() {
                guide.dismiss();
            }
        });
        guide.show(getActivity());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedChatEvent(RedChatRefreshRecordEvent event) {
        // An empty name leaves the current text unchanged. Otherwise the text is rebuilt with the
        // masked name and the animation runs again.
        if (!event.getName().isEmpty()) {
            tvRedPaper.setText(Html.fromHtml("<font color = \"#F7FF00\">有人@你</font>" + getHideName(event.getName()) + "<font color= \"#F7FF00\">[红包]</font>"));
            tvRedPaper.setAnimation(AnimationUtil.scaleBoxOne());
        }
    }

    /**
     * Keeps the first and last characters around five stars. "Alice" becomes "A*****e", and a
     * single-character name "A" gives "A*****A". The caller skips empty names.
     */
    private String getHideName(String name) {
        String one = name.substring(0, 1);
        String last = name.substring(name.length() - 1, name.length());
        return one + "*****" + last;
    }

    /**
     * Builds a single scrolling line from seven entries; the loop bound of 6 matches the seven
     * names. Each entry pairs a name from the array with a value from CommonUtil.genUid passed
     * through DesensitizationUtils.getShowName. Android's marquee scrolling runs only while the
     * TextView is selected or focused, hence the focus and selection calls. A tap opens
     * ExchangeDetailActivity.
     */
    private void initMarquee() {
        if (tvMarquee != null) {
            StringBuilder builder = new StringBuilder();
            String[] names = new String[]{"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶", "孙悟空-全息碎影", "浪客战士", "精英手册豪华版"};
            for (int i = 0; i <= 6; i++) {
                builder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), names[i]));
            }
            tvMarquee.setVisibility(View.VISIBLE);
            tvMarquee.setText(builder.toString());
            tvMarquee.setFocusable(true);
            tvMarquee.setFocusableInTouchMode(true);
            tvMarquee.setSelected(true);
            tvMarquee.requestFocus();
            tvMarquee.requestFocusFromTouch();
            tvMarquee.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    toLinkPageNormal(ExchangeDetailActivity.class);
                }
            });
        }
    }


}

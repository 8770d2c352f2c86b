/*
 * Shows the welfare products of one type id inside a pager, fetched 20 at a time through
 * WelfareViewModel and rendered by WelfareAdapter. initLayout builds the list, the skeleton
 * placeholder and the refresh and load-more listeners, but it sends no request; the first request
 * comes from onResume while the adapter is empty. Each request reads the shared page field, which
 * refresh and load-more set before calling queryWelfareList. The single LiveData observer then
 * uses isLoadMore to either replace the list or append to it. EventBus events, registered in
 * initLayout and unregistered in onDestroy, let outside code refresh rows or a single collect
 * icon.
 */
package com.pritania.core.welfare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.cache.config.SpConfig;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.CollectEvent;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.listener.WelfareListener;
import com.pritania.listener.WelfareListenerItem;
import com.pritania.util.ConfigStyleHelper;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseFragment {

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;

    private ClassicsHeader classicsHeader;
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    /**
     * mTypeId is sent as the request id. position becomes -1 when the argument is missing, so such
     * an instance never acts as the first tab.
     */
    private int mTypeId;
    private int position;

    private WelfareViewModel mWelfareViewModel;
    private WelfareAdapter mWelfareAdapter;
    /**
     * page starts at 1. isLoadMore tells the observer whether the next result replaces the list
     * (false) or is appended to it (true).
     */
    private int page = 1;
    private boolean isLoadMore = false;
    private LoadingDialog mLoadingDialog;

    private SkeletonScreen mSkeleton;

    /**
     * Keeps HideFirstWelfareSkeletonEvent to a single post from position 0.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false;

    public WelfareFragment() {
        // Required empty public constructor
    }

    /**
     * typeId is the type id sent as "id" in every request. position is the pager position. Only
     * position 0 saves the skin pid, posts GuideEvent and posts HideFirstWelfareSkeletonEvent.
     */
    public static WelfareFragment newInstance(int typeId, int position) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initLayout() {
        KLog.e("gyh==didi");
        // Needs the arguments bundle set by newInstance; an instance built with only the empty
        // constructor has no arguments here.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        EventBusHelper.register(this);
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        int layoutId;
        // Picks the row layout with the same style test that the adapter uses when binding.
        layoutId = ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle() ? R.layout.item_welfare_vertical : R.layout.item_welfare;
        mWelfareAdapter = new WelfareAdapter(layoutId, false);
        initResponseListener();
        // Non-vertical styles get a two-column grid with 5dp side padding plus WelfareDecoration.
        // Vertical styles get a single column with 12dp sides and 9dp top and bottom.
        if (!ConfigStyleHelper.useVerticalStyle() && !ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
            int dm5 = DpAndPx.dip2px(requireContext(), 5);
            mRvWelfare.setPadding(dm5, 0, dm5, 0);
            mRvWelfare.addItemDecoration(new WelfareDecoration());
        } else {
            mRvWelfare.setLayoutManager(new LinearLayoutManager(getContext()));
            int dm12 = DpAndPx.dip2px(requireContext(), 12);
            int dm9 = DpAndPx.dip2px(requireContext(), 9);
            mRvWelfare.setPadding(dm12, dm9, dm12, dm9);
        }


        mRvWelfare.setAdapter(mWelfareAdapter);
        // Taps on the collect icon or the exchange icon go to WelfareListenerItem. Taps elsewhere
        // on a row go to WelfareListener, which also gets the pager position.
        mWelfareAdapter.addChildClickViewIds(R.id.iv_collect, R.id.tv_exchange);
        mWelfareAdapter.setOnItemChildClickListener(new WelfareListenerItem(getActivity()));
        mWelfareAdapter.setOnItemClickListener(new WelfareListener(getActivity(), position));
        // Refresh goes back to page 1 and clears isLoadMore, so the result replaces the list. Load
        // more first advances page, e.g. from 2 to 3, and sets isLoadMore so the result is
        // appended.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.text_color_blue));
        mRefreshLayout.setRefreshHeader(classicsHeader);
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void showSkeletonScreen() {
        // Hides any earlier skeleton before binding a new one over mViewSkeleton. If binding
        // throws, the exception is ignored and the list loads with no placeholder.
        hideSkeletonScreen();
        int id = ConfigStyleHelper.useVerticalStyle() || ConfigStyleHelper.useVerticalAndTurkeyStyle() ? R.layout.skeleton_welfare_vertical : R.layout.skeleton_welfare;
        try {
            mSkeleton = Skeleton.bind(mViewSkeleton)
                    .load(id)
                    .shimmer(false)
                    .show();
        } catch (Exception e) {
        }


    }

    @OnClick({R.id.tv_reload})
    public void onclick(View v) {
        // Repeated taps on the same view id inside FastClickUtil's window are ignored.
        if (FastClickUtil.isFastClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.tv_reload:
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                // Retries with whatever page and isLoadMore currently hold.
                queryWelfareList();
                break;
        }
    }

    private void initResponseListener() {
        // Runs once per result: null means the request failed, and a list, even an empty one,
        // means it succeeded. The skeleton, the loading dialog and the refresh spinner are cleared
        // in both cases.
        mWelfareViewModel.getWelfareList().observe(this, list -> {
            hideSkeletonScreen();
            // Only the first tab posts this, on its first result.
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }


            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (list != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On a fresh first page of tab 0, the first product's pid is saved as the skin pid
                // only if none is stored yet (-1) and that product has no imgs value. GuideEvent
                // then carries its amount cast to int.
                if (!isLoadMore) {
                    if (position == 0 && !list.isEmpty()) {
                        if (SpConfig.getSkinPid() == -1 && TextUtils.isEmpty(list.get(0).getImgs())) {
                            SpConfig.saveSkinPid(list.get(0).getPid());
                        }
                        EventBusHelper.post(new GuideEvent((int) list.get(0).getAmount()));
                    }
                    mWelfareAdapter.setList(list);
                } else {
                    mWelfareAdapter.addData(list);
                }
                // A page shorter than the requested 20 ends paging: 13 items stop it, while
                // exactly 20 keeps load-more on. The HOT_TYPE list always ends after one response.
                if (mTypeId != Constant.HOT_TYPE) {
                    if (list.size() < 20) {
                        mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                // A failed response ends paging. It shows the 404 view only when no rows are
                // loaded, so a failed later page keeps the rows already shown.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        if (mWelfareAdapter == null || mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0) {
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void guide() {
    }

    private void queryWelfareList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(mTypeId));
        params.put("page", String.valueOf(page));
        // Must stay in step with the 20-item end check in initResponseListener.
        params.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent event) {
        // Rebinds every visible row from the current product objects.
        mWelfareAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        if (position == 0) {
            guide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Only the fragment whose pager position matches acts. The event position indexes the
        // adapter data directly, so it must be in range. The iv_collect payload makes the adapter
        // redraw only the collect icon.
        if (position == event.getPagerPosition()) {
            mWelfareAdapter.getData().get(event.getPosition()).setCollect(event.isCollect());
            mWelfareAdapter.notifyItemChanged(event.getPosition(), R.id.iv_collect);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initLayout.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Asks for the current page whenever the list is empty on resume. This gives the first
        // load and also a retry after an empty or failed result.
        if (mWelfareAdapter != null && (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

}

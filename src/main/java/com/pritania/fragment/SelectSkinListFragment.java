package com.pritania.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.core.welfare.WelfareAdapter;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.util.FastClickUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;

/**
 * One pager page of the skin picker: the products of one welfare type. Tapping a product makes it
 * the selected skin and closes the picker.
 */
public class SelectSkinListFragment extends BaseFragment {

    private static final String ARG_TYPE_ID = "TypeId";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvSelectSkin;

    private int mTypeId;
    private WelfareViewModel mWelfareViewModel;
    private WelfareAdapter mAdapter;
    private int page = 1;
    private boolean isLoadMore = false;

    public SelectSkinListFragment() {
        // Required empty public constructor
    }

    /**
     * typeId is sent as "id" in every request. The pager position is not needed here.
     */
    public static SelectSkinListFragment newInstance(int typeId, int position) {
        SelectSkinListFragment fragment = new SelectSkinListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_skin_list;
    }

    @Override
    protected void initLayout() {
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        mRefreshLayout = requireView().findViewById(R.id.refresh_layout);
        mRvSelectSkin = requireView().findViewById(R.id.rv_select_skin);
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        // The search style hides the collect heart; only the row tap is used here.
        mAdapter = new WelfareAdapter(R.layout.item_welfare, true);
        mRvSelectSkin.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvSelectSkin.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FastClickUtil.isFastClick(view.getId())) return;
            // SelectSkinFragment stores the choice when it receives the event.
            EventBusHelper.post(new SelectSkinListFinishEvent(mAdapter.getData().get(position)));
            requireActivity().finish();
        });
        mWelfareViewModel.getWelfareList().observe(this, list -> {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (list == null) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }
            if (isLoadMore) {
                mAdapter.addData(list);
            } else {
                mAdapter.setList(list);
            }
            // Pages hold 20 products; a shorter page is the last one. The hot type has one page.
            if (mTypeId == Constant.HOT_TYPE || list.size() < 20) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        });
        // A refresh goes back to page 1 and replaces the data.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryList();
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryList();
        });
        queryList();
    }

    private void queryList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(mTypeId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(params);
    }
}

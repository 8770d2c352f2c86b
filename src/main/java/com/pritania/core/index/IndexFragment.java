/*
 * Builds the home tab's welfare-category pager. initLayout finds the tab strip and the pager, then
 * subscribes to the view model's category list, and only after that requests the list with the
 * platform id as appId, so the result cannot arrive before anyone observes it. A non-empty list is
 * handed to IndexTabHelper, which wires the tabs to the pages. A null or empty list only shows the
 * retry toast and leaves both views empty.
 */
package com.pritania.core.index;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.config.ConfigManager;

import java.util.HashMap;

/**
 * 首页tab：福利分类tab（IndexTabHelper 每个分类一个 WelfareFragment）。
 */
public class IndexFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private IndexViewModel mIndexViewModel;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initLayout() {
        mTabLayout = requireView().findViewById(R.id.tab_layout);
        mViewPager = requireView().findViewById(R.id.view_pager);
        // Scoped to this fragment, so the view model and its category LiveData live as long as the
        // fragment does.
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        mIndexViewModel.getWelfareTypeResult().observe(this, list -> {
            if (list != null && !list.isEmpty()) {
                new IndexTabHelper(requireActivity(), list, false).init(mTabLayout, mViewPager);
            } else {
                ToastUtil.show("网络开小差了，请稍后重试");
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(map);
    }
}

/*
 * Loads the welfare categories and shows them as tabs over a ViewPager2, with IndexTabHelper
 * building the pages. The observer is registered before getWelfareType is called, so the answer
 * posted to the LiveData reaches it. A null or empty list shows a failure toast and leaves the
 * pager empty. The request carries the platform id as appId.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.core.index.IndexTabHelper;
import com.pritania.core.index.IndexViewModel;

import java.util.HashMap;

/**
 * 选择皮肤：按福利分类分页列出商品，点中一个即选定并关闭（SelectSkinListFinishEvent）。
 */
public class SelectSkinTabActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectSkinTabActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_skin_tab;
    }

    @Override
    protected void initLayout() {
        initToolBar("选择皮肤", "", null);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.view_pager);

        // The ViewModel is scoped to this activity.
        IndexViewModel indexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // The observer uses this activity as its lifecycle owner, so updates stop once the
        // activity is destroyed.
        indexViewModel.getWelfareTypeResult().observe(this, list -> {
            if (list != null && list.size() > 0) {
                // fromSelectSkin makes each page a SelectSkinListFragment.
                new IndexTabHelper(this, list, true).init(tabLayout, viewPager);
            } else {
                ToastUtil.show("获取分类失败，请稍后再试");
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        // The platform id comes from ConfigManager and is sent under the key appId.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        indexViewModel.getWelfareType(map);
    }
}

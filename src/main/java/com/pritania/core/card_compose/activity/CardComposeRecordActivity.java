/*
 * Shows composition records in two swipeable tabs, each page a CardComposeRecordFragment built for
 * one status string.
 */
package com.pritania.core.card_compose.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.card_compose.fragement.CardComposeRecordFragment;

/**
 * 合成记录：合成中（可加速、到时领取）和已合成（去兑换）两页
 */
public class CardComposeRecordActivity extends BaseActivity {

    /**
     * Record status sent as "status" by each page, in tab order.
     */
    private static final String[] STATUS = {"1", "2"};
    /**
     * TITLES lines up with STATUS by index. The page count comes from STATUS, so TITLES needs at
     * least as many entries.
     */
    private static final String[] TITLES = {"合成中", "已合成"};

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose_record;
    }

    @Override
    protected void initLayout() {
        initToolBar("合成记录", "", null);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // ViewPager2 asks for a page whenever it needs one, and each call builds a fresh
                // fragment for that position's status.
                return CardComposeRecordFragment.newInstance(STATUS[position]);
            }

            @Override
            public int getItemCount() {
                return STATUS.length;
            }
        });
        // attach links the tab labels to the pages and must run after setAdapter, because the
        // mediator reads the adapter when it attaches.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TITLES[position])).attach();
    }
}

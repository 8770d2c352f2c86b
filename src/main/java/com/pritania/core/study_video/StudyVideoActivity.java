/*
 * Tutorial screen: sets a toolbar with a download-tutorial title, then hands the bound tab layout
 * and pager to StudyTabHelper, which sets up the tabs.
 */
package com.pritania.core.study_video;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.study_video.tab.StudyTabHelper;

public class StudyVideoActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_account_record)
    ViewPager2 viewPagerAccountRecord;

    @Override
    protected int getLayout() {
        return R.layout.activity_gold_account_record;
    }

    @Override
    protected void initLayout() {
        initToolBar("下载教程","",null);
        StudyTabHelper tab = new StudyTabHelper(this);
        // The tab layout and pager must already be bound here, since the helper receives them
        // directly.
        tab.init(tabLayout,viewPagerAccountRecord);
    }

}

/*
 * Static screen explaining how to earn activity points, with only a titled toolbar set up.
 */
package com.pritania.activity;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 活跃度攻略：获取活跃度的途径说明。
 */
public class ActiveStrategyActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_active_strategy;
    }

    @Override
    protected void initLayout() {
        initToolBar("活跃度攻略", "", null);
    }
}

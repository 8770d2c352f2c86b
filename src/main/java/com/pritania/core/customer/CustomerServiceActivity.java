/*
 * Sets up the customer service page with a fixed layout and a toolbar. The one wired action is the
 * leave-message button, which opens FeedbackActivity through the inherited toLinkPageNormal.
 */
package com.pritania.core.customer;

import android.view.View;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.FeedbackActivity;
import com.pritania.listener.OnFastClickListener;

/**
 * 客服中心：没有用户名或ID、无法接入在线客服时使用，常见问题加留言反馈
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initLayout() {
        initToolBar("客服中心", "", null);
        findViewById(R.id.tv_leave_message).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                toLinkPageNormal(FeedbackActivity.class);
            }
        });
    }
}

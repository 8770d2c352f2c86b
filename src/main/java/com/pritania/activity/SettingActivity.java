/*
 * Settings screen that opens the agreement, privacy and filing pages, shows the build's version
 * name and offers logout. Each link passes its URL to openPage. Logout clears the stored user and
 * token, posts LoginStatusEvent(false) and closes the screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.BuildConfig;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.event.LoginStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * 设置：协议、隐私政策、备案查询、版本号和退出登录。
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolBar("设置", "", null);
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + BuildConfig.VERSION_NAME);
        findViewById(R.id.tv_user_agreement).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                openPage(Constant.URL_USER_AGREEMENT);
            }
        });
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The privacy URL is read from ConfigManager at tap time rather than from a
                // constant.
                openPage(ConfigManager.getInstance().getPRIVACY_POLICY_URL());
            }
        });
        findViewById(R.id.tv_icp).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                openPage(Constant.URL_ICP);
            }
        });

        // Some channels do not allow logging out (Constant.OPEN_NORMAL_LOGOUT).
        View tvLogout = findViewById(R.id.tv_logout);
        // The button is shown only to a logged-in user and only when the flag allows it.
        // Visibility is set once, when the screen opens.
        tvLogout.setVisibility(SpUser.checkLogin() && Constant.OPEN_NORMAL_LOGOUT ? View.VISIBLE : View.GONE);
        tvLogout.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Both stores are cleared before the event is posted, so listeners see the
                // logged-out state.
                SpUser.clear();
                SpToken.clear();
                // The mine page re-reads the (now empty) user.
                EventBusHelper.post(new LoginStatusEvent(false));
                ToastUtil.show("已退出登录");
                finish();
            }
        });
    }

    private void openPage(String url) {
        Intent intent = new Intent(this, NoX5H5Activity.class);
        // Uses the extra key that NoX5H5Activity reads; an empty URL there loads nothing.
        intent.putExtra(H5Activity.KEY_URL, url);
        startActivity(intent);
    }
}

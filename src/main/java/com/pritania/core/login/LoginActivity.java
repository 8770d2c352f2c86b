package com.pritania.core.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.login.ThreePlatformAuthListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.enums.LoginPlatform;

/**
 * 登录：微信或QQ授权后调用 app/appLogin，成功后回调调用方并关闭
 */
public class LoginActivity extends BaseActivity {

    /**
     * The caller's success callback. It must outlive the hop into this screen, so it is kept in a
     * static field and cleared once it has run. A plain start leaves it null.
     */
    private static SimpleListener sOnSuccess;

    private SimpleListener mOnSuccess;
    private CheckBox mCbAgree;
    private LoginViewModel mLoginViewModel;

    public static void start(Context context, SimpleListener onSuccess) {
        sOnSuccess = onSuccess;
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        initToolBar("登录", "", null);
        // Taken over by this screen, so a later plain start does not run an old callback.
        mOnSuccess = sOnSuccess;
        sOnSuccess = null;
        mCbAgree = findViewById(R.id.cb_agree);
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        mLoginViewModel.isLogin().observe(this, login -> {
            if (login) {
                ToastUtil.showAtCenter("登录成功");
                if (mOnSuccess != null) {
                    mOnSuccess.onListen();
                }
                finish();
            } else {
                ToastUtil.show("登录失败,请重试");
            }
        });
        findViewById(R.id.ll_login_wechat).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                checkAgree(LoginPlatform.Wechat);
            }
        });
        findViewById(R.id.ll_login_qq).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                checkAgree(LoginPlatform.QQ);
            }
        });
    }

    /**
     * Without the agreement ticked, the consent dialog comes first; agreeing ticks it and goes on.
     */
    private void checkAgree(LoginPlatform platform) {
        if (mCbAgree.isChecked()) {
            auth(platform);
        } else {
            DialogUtil.showLoginDisclaimerDialog(getSupportFragmentManager(), () -> {
                mCbAgree.setChecked(true);
                auth(platform);
            });
        }
    }

    private void auth(LoginPlatform platform) {
        new UmThreePlatformAuthManager(this).login(platform, new ThreePlatformAuthListener() {
            @Override
            public void onAuthComplete(ThreePlatformUserInfoEntity entity) {
                // A null profile (UmAuthListener's action 1) carries nothing to log in with.
                if (entity != null) {
                    mLoginViewModel.login(entity, LoginActivity.this);
                }
            }

            @Override
            public void onAuthError() {
            }

            @Override
            public void onAuthCancel() {
            }

            @Override
            public void onNoInstall() {
                ToastUtil.show(platform == LoginPlatform.QQ ? "请先安装QQ" : "请先安装微信");
            }
        });
    }
}

/*
 * Abstract base for the app's screens. onCreate inflates the subclass layout from getLayout(),
 * blocks screenshots and screen recording except on the splash screen in app-store builds, binds
 * ButterKnife views, styles the status bar, and then hands over to initLayout(). After creation,
 * subclasses may call either initToolBar overload to fill a shared title bar; that layout must
 * contain toolbar, tv_title_name and tv_title_right views. Every resource lookup passes through
 * the overridden getResources(), which pins the font scale. onResume() may request the ranking
 * help code, and onDestroy() releases the bindings made in onCreate.
 */
package com.pritania;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritania.activity.SplashActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.core.main.MainActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;
import com.pritania.util.RankingSchemeHelper;
import com.pritania.util.statusbar.StatusBarHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.AppStoreHelper;

/**
 * @Description : 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parent is null, so the attach flag has no effect and the inflated root becomes the
        // content view.
        setContentView(getLayoutInflater().inflate(getLayout(), null, true));


        // The flag is skipped only when both parts fail: an app-store build whose class is
        // SplashActivity. The match is on the simple class name alone.
        if (!AppStoreHelper.isAppStore() || !TextUtils.equals(getClass().getSimpleName(), "SplashActivity")) {
            //防录屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Binding has to follow setContentView so the views exist, and it has to precede
        // initLayout so subclasses can already use their bound fields.
        unbinder = ButterKnife.bind(this);

        initStatusBar();

        initLayout();

    }

    /**
     * Called last in onCreate, after binding and status-bar setup.
     */
    protected abstract void initLayout();

    /**
     * Read first in onCreate; the returned id must name a layout resource.
     */
    protected abstract int getLayout();

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * The toolbar is looked up by resource name at runtime. If the layout has no "toolbar" id, the
     * helper is passed null.
     */
    protected void initStatusBar() {
        //通过资源名称获得资源id
        Toolbar toolbar = findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        StatusBarHelper statusBarHelper = new StatusBarHelper();
        //渐变
        statusBarHelper.initGradientStatusBar(this, toolbar);
    }

    /**
     * Clears the toolbar's own title so only tv_title_name shows the text. The back arrow finishes
     * the activity. The right text must not be null, because isEmpty() is called on it; an empty
     * string hides the right view. A click on the right view calls callBack with 0.
     */
    protected void initToolBar(String title, String right, CallBack callBack) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        TextView tvTitle = findViewById(R.id.tv_title_name);
        TextView tvRight = findViewById(R.id.tv_title_right);

        tvTitle.setText(title);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        if (right.isEmpty()) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
            if (callBack != null && tvRight != null) {
                tvRight.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        callBack.call(0);
                    }
                });
            }
        }
    }


    /**
     * Same as the three-argument overload, except that the back arrow calls callBack2 instead of
     * finishing. callBack2 is not null-checked, so it must be non-null by the time the arrow is
     * tapped.
     */
    protected void initToolBar(String title, String right, CallBack callBack, CallBack callBack2) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        TextView tvTitle = findViewById(R.id.tv_title_name);
        TextView tvRight = findViewById(R.id.tv_title_right);

        tvTitle.setText(title);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                callBack2.call(0);
            }
        });
        if (right.isEmpty()) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
            if (callBack != null && tvRight != null) {
                tvRight.setOnClickListener(new OnFastClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        callBack.call(0);
                    }
                });
            }
        }
    }

    /**
     * Runs on every resource access, including layout inflation, so all text is sized at 1.2 times
     * its scaled value whatever the system font setting is.
     */
    @Override
    public Resources getResources() //强制字体大小不跟随系统走
    {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.2f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs SpFirst.isKnow() and a non-splash screen. With INVITE_FRIENDS off, every other
        // screen requests the code on resume. With it on, only MainActivity does. For example, a
        // detail screen resumed with the switch on is skipped.
        if (SpFirst.isKnow() && !TextUtils.equals(SplashActivity.class.getSimpleName(), getClass().getSimpleName()) &&
                //邀请好友开关
                (!AdConfig.INVITE_FRIENDS
                        //开关打开时只在MainActivity中执行
                        || TextUtils.equals(MainActivity.class.getSimpleName(), getClass().getSimpleName()))
        ) {
            RankingSchemeHelper.getRankingHelpCode(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views bound in onCreate.
        unbinder.unbind();
    }

    //----------------------------------------------------------------------------------------------
    /**
     * 普通跳转
     *
     * @param target 目标页面
     */
    protected void toLinkPageNormal(Class<?> target) {
        // Uses an explicit intent with this activity as the context, with no extras or flags.
        Intent intent = new Intent();
        intent.setClass(this, target);
        startActivity(intent);
    }
}

package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.sw.basiclib.http.BaseHttpConfig;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页（腾讯X5内核）。The page title becomes the screen title; back steps through the page
 * history before closing.
 */
public class H5Activity extends BaseActivity {

    /**
     * 要打开的网址。NoX5H5Activity reads the same key.
     */
    public static final String KEY_URL = "key_url";

    private WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        initToolBar("", "", null);
        TextView tvTitle = findViewById(R.id.tv_title_name);
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(pageUrl(url));
        }
    }

    /**
     * The pages (agreements, rules, feedback replies) come from the app's server, which the setting
     * behind BaseHttpConfig names: the host written in a link is replaced by it, path kept.
     */
    static String pageUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || !uri.getScheme().startsWith("http") || TextUtils.isEmpty(uri.getAuthority())) {
            return url;
        }
        String path = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        return BaseHttpConfig.BASE_URL + path.replaceFirst("^/", "");
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows a web page in the platform WebView with JavaScript and DOM storage on, and takes the
 * toolbar title from the page's own title. The URL from the intent passes through
 * H5Activity.pageUrl before loading. An empty or missing URL leaves the view blank. Back steps
 * through the page history before it leaves the screen, and the WebView is destroyed with the
 * activity.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 网页（系统WebView），用于协议等不依赖X5内核的页面。The url comes in the extra
 * H5Activity.KEY_URL.
 */
public class NoX5H5Activity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_no_x5_h5;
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
                // The toolbar title follows each page as it loads, starting from the empty title
                // set by initToolBar.
                tvTitle.setText(title);
            }
        });
        // If the extra is absent or empty, nothing loads and the title stays empty.
        String url = getIntent().getStringExtra(H5Activity.KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(H5Activity.pageUrl(url));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history. Only when no history is left does it close
        // the activity.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView before the activity itself is torn down.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

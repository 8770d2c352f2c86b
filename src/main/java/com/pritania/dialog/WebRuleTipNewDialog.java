/*
 * Loads the page at url into a WebView inside the dialog and offers a close icon that dismisses
 * it. url is set only through the constructor and is read once, in onCreateView. onStart then
 * centres the window at full screen width with a 0.8 dim. Subclasses reuse all of this by passing
 * their own url.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Rule page loaded from url into a web view, with a close button (the dialog is not cancelable).
 * RuleTipDialog and WebRuleTipNewNormalDialog show their rule pages through this class.
 */
public class WebRuleTipNewDialog extends DialogFragment {

    /**
     * Page address. If it is null or empty, nothing is loaded and the web view stays blank.
     */
    private String url;

    public WebRuleTipNewDialog(String url) {
        this.url = url;
    }

    public WebRuleTipNewDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_web_rule_tip_new, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        WebView webView = view.findViewById(R.id.web_view);

        // A plain WebViewClient makes followed links load inside this WebView instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal errors are logged and ignored. There is no listener to notify
                // afterwards.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // The width comes from the display metrics, while the height keeps the window's current
        // setting.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}

/*
 * Shows a rule sheet with a title, either as a web page or as one of four built-in texts, and
 * closes on either button. The constructor fixes url and type. onCreateView uses the web view when
 * url is non-empty and otherwise fills the title and scroll text from type. There is no listener:
 * confirm and close both just dismiss. onStart applies the full-width, centred window with a 0.8
 * dim.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Built-in rule text chosen by type: 1 = 热门皮肤 qualification, 3 = 限量皮肤, 7 = card compose,
 * 12 = activity points. A non-empty url shows that page in the web view instead of the text.
 */
public class RuleTipNewDialog extends DialogFragment {

    private String url;
    /**
     * Only 1, 3, 7 and 12 match a case. Any other value, including the 0 left by the no-argument
     * constructor, keeps the layout's own title and rule text.
     */
    private int type;

    public RuleTipNewDialog(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public RuleTipNewDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_rule_tip_new, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ScrollView svRule = view.findViewById(R.id.sv_rule);
        TextView tvRule = view.findViewById(R.id.tv_rule);
        WebView webView = view.findViewById(R.id.web_view);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // url takes precedence over type: when a url is set, type is never read and the title is
        // not changed.
        if (!TextUtils.isEmpty(url)) {
            // Hides the scroll view that holds the text rule, so only the web view occupies that
            // area.
            svRule.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // A plain WebViewClient makes links and redirects load inside this web view instead of
            // being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else {
            // Example: type 7 with an empty url sets the title to "卡牌合成规则" and puts four numbered
            // lines, joined by "\n", into tvRule.
            switch (type) {
                case 1:
                    tvTitle.setText("热门皮肤规则");
                    tvRule.setText("1、每观看30次暴击视频为一轮；\n" +
                            "2、每轮前10次观看完成即可获得“热门皮肤”兑换资格；\n" +
                            "3、获得资格后可在奖品中任选一款热门皮肤兑换；\n" +
                            "4、每轮资格只能使用一次。");
                    break;
                case 3:
                    tvTitle.setText("限量皮肤规则");
                    tvRule.setText("1、每观看30次暴击视频为一轮；\n" +
                            "2、每轮累计观看满30次即可获得“限量皮肤”兑换资格；\n" +
                            "3、获得资格后可兑换当前的限量皮肤；\n" +
                            "4、每轮资格只能使用一次。");
                    break;
                case 7:
                    tvTitle.setText("卡牌合成规则");
                    tvRule.setText("1、观看视频可抽取卡牌；\n" +
                            "2、集齐所需数量的同款卡牌即可发起合成；\n" +
                            "3、合成有一定成功率，卡牌越多成功率越高；\n" +
                            "4、合成成功的奖品可在合成记录中领取。");
                    break;
                case 12:
                    tvTitle.setText("活跃度说明");
                    tvRule.setText("1、观看视频、完成任务均可获得活跃度；\n" +
                            "2、活跃度可用于兑换稀有福利；\n" +
                            "3、兑换时扣除相应的活跃度。");
                    break;
            }
        }

        // dismissAllowingStateLoss does not throw after the host has saved its state, and the
        // catch absorbs any other failure, so a tap never crashes the dialog.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Runs on every start, so the width always matches the current display's pixel width.
     */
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
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}

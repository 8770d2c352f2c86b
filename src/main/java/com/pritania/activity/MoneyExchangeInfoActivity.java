/*
 * Collects an account from the user, submits a claim for the money reward and closes on success.
 * start puts the source type into the intent. initLayout reads the type back, defaulting to 1, and
 * shows Constant.moneyString as the prize name. On confirm it sends type, name and account through
 * ExchangeModel.exchangeMoney. If the call fails, the screen stays open so the user can try again.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.NormalCallBack;

import java.util.HashMap;

/**
 * 领钱页面：小车到达终点后领取点券。
 */
public class MoneyExchangeInfoActivity extends BaseActivity {

    /**
     * Extra key written by start and read back in initLayout.
     */
    private static final String KEY_TYPE = "type";

    /**
     * @param type 领取来源，1 小车终点
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MoneyExchangeInfoActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_exchange_info;
    }

    @Override
    protected void initLayout() {
        // A missing extra falls back to 1, the only source the start doc lists. The value is
        // captured by the confirm listener below.
        int type = getIntent().getIntExtra(KEY_TYPE, 1);
        initToolBar("领取奖励", "", null);
        ((TextView) findViewById(R.id.tv_money_name)).setText(Constant.moneyString);
        EditText etAccount = findViewById(R.id.et_account);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String account = etAccount.getText().toString().trim();
                // Input of only spaces trims to empty and stops here, so no request goes out
                // without an account.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show("请输入充值账号");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("type", String.valueOf(type));
                // The prize name sent is the same text shown in tv_money_name.
                map.put("name", Constant.moneyString);
                map.put("account", account);
                // Success shows a toast and closes this screen. An error only shows the server
                // message and leaves the typed account in place for another try.
                ExchangeModel.getInstance().exchangeMoney(MoneyExchangeInfoActivity.this, map, new NormalCallBack() {
                    @Override
                    public void onCall() {
                        ToastUtil.show("领取成功，请耐心等待发放");
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }
}

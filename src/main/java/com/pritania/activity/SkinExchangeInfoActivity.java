/*
 * Shows a product and a form for game account details, then submits a skin exchange. initLayout
 * reads status, product, new-user flag and record id from the intent and closes at once if there
 * is no product. It shows the image, the name and a price line from getPriceText. Confirm requires
 * a game id and a contact, builds the parameters from getBaseParams plus the form fields, and
 * sends them through ExchangeModel.exchangeSkin. ExchangeResultCallBack handles the answer.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.entity.Product;

import java.util.HashMap;

/**
 * 皮肤兑换信息：填写游戏账号后提交兑换。
 */
public class SkinExchangeInfoActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in initLayout.
     */
    private static final String KEY_EXCHANGE_STATUS = "exchange_status";
    private static final String KEY_PRODUCT = "product";
    private static final String KEY_IS_NEW_USER = "is_new_user";
    private static final String KEY_RECORD_ID = "record_id";

    /**
     * Set once in initLayout and read by the confirm listener.
     */
    private int exchangeStatus;
    private Product mProduct;
    private boolean isNewUser;
    private String recordId;

    /**
     * @param exchangeStatus 1 普通兑换（扣金币），3/7 选择奖品（7 一笔画通关），4 打卡奖品，5 暴击奖品，9 卡片合成
     * @param isNewUser      新人福利，按原价的60%兑换
     * @param recordId       卡片合成记录ID，其它为""
     */
    public static void start(Context context, int exchangeStatus, Product product, boolean isNewUser, String recordId) {
        Intent intent = new Intent(context, SkinExchangeInfoActivity.class);
        intent.putExtra(KEY_EXCHANGE_STATUS, exchangeStatus);
        intent.putExtra(KEY_PRODUCT, product);
        intent.putExtra(KEY_IS_NEW_USER, isNewUser);
        intent.putExtra(KEY_RECORD_ID, recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    @Override
    protected void initLayout() {
        // A missing status defaults to 1, the paid exchange.
        exchangeStatus = getIntent().getIntExtra(KEY_EXCHANGE_STATUS, 1);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        isNewUser = getIntent().getBooleanExtra(KEY_IS_NEW_USER, false);
        recordId = getIntent().getStringExtra(KEY_RECORD_ID);
        initToolBar("兑换信息", "", null);
        // Without a product there is nothing to show or send, so the screen closes right away. The
        // return stops the rest of initLayout from using a null product.
        if (mProduct == null) {
            ToastUtil.show("没找到商品，请重新尝试哦~");
            finish();
            return;
        }

        ImageUtils.loadImgByUrl(findViewById(R.id.iv_product), mProduct.getImg());
        ((TextView) findViewById(R.id.tv_product_name)).setText(mProduct.getName());
        ((TextView) findViewById(R.id.tv_product_price)).setText(getPriceText(exchangeStatus, mProduct, isNewUser));

        EditText etGameId = findViewById(R.id.et_game_id);
        EditText etContact = findViewById(R.id.et_contact);
        EditText etRemarks = findViewById(R.id.et_remarks);
        RadioGroup rgLoginType = findViewById(R.id.rg_login_type);
        RadioGroup rgPlatform = findViewById(R.id.rg_platform);

        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String gameId = etGameId.getText().toString().trim();
                String contact = etContact.getText().toString().trim();
                // The game id is checked before the contact, so when both are empty only the game
                // id hint shows. Remarks are optional.
                if (TextUtils.isEmpty(gameId)) {
                    ToastUtil.show("请输入游戏角色名/ID");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    ToastUtil.show("请输入联系方式");
                    return;
                }
                HashMap<String, String> map = getBaseParams(exchangeStatus, mProduct, isNewUser, recordId);
                // 1 QQ, 2 微信; 1 安卓, 2 苹果
                map.put("loginType", rgLoginType.getCheckedRadioButtonId() == R.id.rb_wechat ? "2" : "1");
                map.put("platform", rgPlatform.getCheckedRadioButtonId() == R.id.rb_ios ? "2" : "1");
                map.put("gameId", gameId);
                map.put("contact", contact);
                // Remarks may be left empty and are then sent as "".
                map.put("remarks", etRemarks.getText().toString().trim());
                ExchangeModel.getInstance().exchangeSkin(SkinExchangeInfoActivity.this, map,
                        new ExchangeResultCallBack(SkinExchangeInfoActivity.this, exchangeStatus));
            }
        });
    }

    /**
     * 价格文案：普通兑换显示所需金币（新人60%），奖品免费领取
     */
    static String getPriceText(int exchangeStatus, Product product, boolean isNewUser) {
        // Any status other than 1 is a prize and shows as free, whatever isNewUser says.
        if (exchangeStatus != 1) {
            return "免费领取";
        }
        if (isNewUser) {
            // Example: an amount of 1000 gives floor(600.0) = 600; 999 gives floor(599.4) = 599.
            return "新人价:" + (int) Math.floor(product.getAmount() * 0.6) + "金币";
        }
        // The cast truncates, so an amount of 999.9 shows as 999.
        return (int) product.getAmount() + "金币";
    }

    static HashMap<String, String> getBaseParams(int exchangeStatus, Product product, boolean isNewUser, String recordId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(product.getPid()));
        map.put("exchangeStatus", String.valueOf(exchangeStatus));
        map.put("isNewUser", isNewUser ? "1" : "0");
        // A null record id is sent as an empty string, so the key is always present.
        map.put("recordId", recordId == null ? "" : recordId);
        // Each submission exchanges one item.
        map.put("num", "1");
        return map;
    }

    /**
     * Success shows the user's exchange records and closes the form. The one-line prize (status
     * 7) ends the one-line run, as giving it up does; the clock-in prize (status 4) ends the
     * clock-in round.
     */
    static class ExchangeResultCallBack implements NormalCallBack {

        /**
         * The activity is kept so that the callback can open the records screen and finish the
         * form.
         */
        private final BaseActivity activity;
        private final int exchangeStatus;

        ExchangeResultCallBack(BaseActivity activity, int exchangeStatus) {
            this.activity = activity;
            this.exchangeStatus = exchangeStatus;
        }

        @Override
        public void onCall() {
            // Progress is cleared only after a successful exchange; an error leaves it in place.
            // Other statuses clear nothing.
            if (exchangeStatus == 7) {
                UserInfo.clearOneLine();
            } else if (exchangeStatus == 4) {
                SpClockIn.clear();
            }
            ToastUtil.show("兑换成功，请耐心等待发放");
            // The records screen is started before this form finishes.
            activity.startActivity(new Intent(activity, NewExchangeActivity.class));
            activity.finish();
        }

        @Override
        public void onError(String errorMsg) {
            // An error only shows the message, and the filled form stays open for another try.
            ToastUtil.show(errorMsg);
        }
    }
}

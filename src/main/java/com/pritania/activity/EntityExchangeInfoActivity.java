/*
 * Takes a shipping name, phone and address for a physical prize, then submits the exchange. start
 * packs the status, product, new-user flag and record id into the intent, and initLayout reads
 * them back. The base request parameters, the price text and the result callback all come from
 * SkinExchangeInfoActivity. The contact fields are added to those base parameters before
 * ExchangeModel sends the request.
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
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.entity.Product;

import java.util.HashMap;

/**
 * 实体商品兑换信息：填写收货地址后提交兑换。
 */
public class EntityExchangeInfoActivity extends BaseActivity {

    private static final String KEY_EXCHANGE_STATUS = "exchange_status";
    private static final String KEY_PRODUCT = "product";
    private static final String KEY_IS_NEW_USER = "is_new_user";
    private static final String KEY_RECORD_ID = "record_id";

    /**
     * Defaults to 1 when the intent carries no status.
     */
    private int exchangeStatus;
    private Product mProduct;
    private boolean isNewUser;
    private String recordId;

    /**
     * Same arguments as SkinExchangeInfoActivity.start.
     */
    public static void start(Context context, int exchangeStatus, Product product, boolean isNewUser, String recordId) {
        Intent intent = new Intent(context, EntityExchangeInfoActivity.class);
        intent.putExtra(KEY_EXCHANGE_STATUS, exchangeStatus);
        intent.putExtra(KEY_PRODUCT, product);
        intent.putExtra(KEY_IS_NEW_USER, isNewUser);
        intent.putExtra(KEY_RECORD_ID, recordId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_entity_exchange_info;
    }

    @Override
    protected void initLayout() {
        exchangeStatus = getIntent().getIntExtra(KEY_EXCHANGE_STATUS, 1);
        // The product travels as a Serializable extra, so Product must stay serializable for start
        // to work.
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        isNewUser = getIntent().getBooleanExtra(KEY_IS_NEW_USER, false);
        recordId = getIntent().getStringExtra(KEY_RECORD_ID);
        initToolBar("收货信息", "", null);
        // Missing product: the screen closes and returns before any view reads product fields.
        if (mProduct == null) {
            ToastUtil.show("没找到商品，请重新尝试哦~");
            finish();
            return;
        }

        ImageUtils.loadImgByUrl(findViewById(R.id.iv_product), mProduct.getImg());
        ((TextView) findViewById(R.id.tv_product_name)).setText(mProduct.getName());
        ((TextView) findViewById(R.id.tv_product_price)).setText(SkinExchangeInfoActivity.getPriceText(exchangeStatus, mProduct, isNewUser));

        EditText etName = findViewById(R.id.et_name);
        EditText etPhone = findViewById(R.id.et_phone);
        EditText etAddress = findViewById(R.id.et_address);

        // The fast-click listener limits repeated taps so one press does not submit twice.
        findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                // Values are trimmed first, so a field with only spaces counts as empty and blocks
                // the request.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
                    ToastUtil.show("请填写完整的收货信息");
                    return;
                }
                // The shared base parameters are filled first; name, phone and address are then
                // added, and any base key with the same name would be overwritten.
                HashMap<String, String> map = SkinExchangeInfoActivity.getBaseParams(exchangeStatus, mProduct, isNewUser, recordId);
                map.put("name", name);
                map.put("phone", phone);
                map.put("address", address);
                // The callback gets exchangeStatus so the result can be handled the same way as a
                // skin exchange.
                ExchangeModel.getInstance().exchangeEntity(EntityExchangeInfoActivity.this, map,
                        new SkinExchangeInfoActivity.ExchangeResultCallBack(EntityExchangeInfoActivity.this, exchangeStatus));
            }
        });
    }
}

/*
 * Fills each exchange-code card row from a list bean. When the item is marked shown, it shows the
 * card number; otherwise it masks the number. Exchanged items get the same label in both cases.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.ExchangeCardListBean;

/**
 * 免费兑换码卡片：未看广告时隐藏兑换码，看完后显示；已兑换的标记出来。
 */
public class ExchangeCodeGetAdapter extends BaseQuickAdapter<ExchangeCardListBean.ListBean, BaseViewHolder> {

    public ExchangeCodeGetAdapter() {
        super(R.layout.item_exchange_code_get);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExchangeCardListBean.ListBean item) {
        // Only unexchanged items differ between branches: "点击使用" when shown, "看视频领取" when hidden.
        if (item.getShow()) {
            holder.setText(R.id.tv_card_num, item.getCardNum());
            holder.setText(R.id.tv_card_state, item.isHasExchange() ? "已兑换" : "点击使用");
        } else {
            holder.setText(R.id.tv_card_num, "******");
            holder.setText(R.id.tv_card_state, item.isHasExchange() ? "已兑换" : "看视频领取");
        }
    }
}

/*
 * Turns each record into a status line and shows the one action icon that matches its state.
 */
package com.pritania.core.card_compose.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.util.ImageUtils;

/**
 * 合成记录：合成中可加速，到时间后领取，合成成功后兑换
 */
public class CardComposeRecordAdapter extends BaseQuickAdapter<CardComposeRecordBean, BaseViewHolder> {

    public CardComposeRecordAdapter() {
        super(R.layout.item_card_compose_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardComposeRecordBean item) {
        ImageUtils.loadImgByUrl(holder.getView(R.id.iv_card), item.getPicture());
        holder.setText(R.id.tv_name, item.getName());
        // Status 1 splits on the countdown: above 0 the card is still composing, at 0 or below it
        // can be collected. Any other status reads as success.
        boolean composing = item.getStatus() == 1 && item.getCountDown() > 0;
        boolean canReceive = item.getStatus() == 1 && item.getCountDown() <= 0;
        if (composing) {
            // Seconds round up to whole minutes, so 61 s shows 0 hours 2 minutes and 30 s shows 1
            // minute rather than 0.
            long minutes = (item.getCountDown() + 59) / 60;
            holder.setText(R.id.tv_status, "合成中 剩余" + minutes / 60 + "小时" + minutes % 60 + "分");
        } else if (canReceive) {
            holder.setText(R.id.tv_status, "合成完成");
        } else {
            holder.setText(R.id.tv_status, "合成成功");
        }
        // Each icon shows for just one state; a status other than 1 or 2 hides all three.
        holder.setGone(R.id.iv_sprint, !composing);
        holder.setGone(R.id.iv_receive, !canReceive);
        holder.setGone(R.id.iv_receive_status_two, item.getStatus() != 2);
    }
}

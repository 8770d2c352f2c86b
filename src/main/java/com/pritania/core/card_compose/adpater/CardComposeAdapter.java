/*
 * Binds each CardComposeBean to a grid cell, and implements LoadMoreModule so that the base
 * adapter provides paged loading.
 */
package com.pritania.core.card_compose.adpater;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.util.ImageUtils;

/**
 * 卡牌网格：卡图、品质框、名字和已收集张数（未拥有的卡半透明）
 */
public class CardComposeAdapter extends BaseQuickAdapter<CardComposeBean, BaseViewHolder> implements LoadMoreModule {

    public CardComposeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardComposeBean item) {
        ImageView ivCard = holder.getView(R.id.iv_collect);
        ImageUtils.loadImgByUrl(ivCard, item.getPicture());
        // A count of 0 or below dims the card to 0.4.
        ivCard.setAlpha(item.getCount() > 0 ? 1f : 0.4f);
        holder.setText(R.id.tv_name, item.getName());
        // Quality 1 composes from 3 copies, 3 from 5 and 4 from 8.
        int slots = item.getCardQuality() == 1 ? 3 : item.getCardQuality() == 3 ? 5 : 8;
        holder.setText(R.id.tv_count, item.getCount() + "/" + slots);
        holder.setImageResource(R.id.iv_card_bg, item.getCardQuality() == 1 ? R.mipmap.ic_card_bg_type1 :
                item.getCardQuality() == 3 ? R.mipmap.ic_card_bg_type3 : R.mipmap.ic_card_bg_type4);
    }
}

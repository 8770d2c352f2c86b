/*
 * Fills a product row with its image, its name, a discounted new-user price and the original price
 * struck through.
 */
package com.pritania.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.entity.Product;

/**
 * 新人福利商品：新人价为原价的60%（向下取整）
 */
public class NewUserWelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public NewUserWelfareAdapter() {
        super(R.layout.item_new_user_welfare);
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item) {
        ImageUtils.loadImgByUrl(holder.getView(R.id.iv_product), item.getImg());
        holder.setText(R.id.tv_name, item.getName());
        // 60% of the amount is rounded down before the cast, so an amount of 99 gives 59.4, shown
        // as 59.
        holder.setText(R.id.tv_price, "新人价:" + (int) Math.floor(item.getAmount() * 0.6));
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        // The cast drops any fraction, so an amount of 99.9 shows as 99.
        tvOriginalPrice.setText("原价:" + (int) item.getAmount());
        // OR-ing in the strike flag keeps the view's other paint flags intact.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}

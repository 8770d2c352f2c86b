package com.pritania.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * One row per detail image URL. The list ends with the entry "silas", which is shown as the
 * "bottom reached" row instead of an image.
 */
public class ProductDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String END = "silas";

    public ProductDetailAdapter() {
        super(R.layout.item_product_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        boolean isEnd = TextUtils.equals(END, url);
        holder.setGone(R.id.iv_picture, isEnd);
        holder.setGone(R.id.tv_bottom, !isEnd);
        if (!isEnd) {
            ImageUtils.loadImgByUrl(holder.getView(R.id.iv_picture), url);
        }
    }
}

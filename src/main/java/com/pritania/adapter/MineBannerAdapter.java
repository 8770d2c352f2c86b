/*
 * Shows a banner of local drawable images, one resource id per page, in each holder's image view.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner of local images (drawable resource ids).
 */
public class MineBannerAdapter extends BannerImageAdapter<Integer> {

    public MineBannerAdapter(List<Integer> imgList) {
        super(imgList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
        // Center-crop fills the page and trims whatever overflows its aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setImageResource(data);
    }
}

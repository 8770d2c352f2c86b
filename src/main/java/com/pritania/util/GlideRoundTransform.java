/*
 * A Glide BitmapTransformation that center-crops to the target size, then rounds the corners with
 * a pixel radius fixed at construction. equals, hashCode and updateDiskCacheKey all derive from ID
 * plus radius. As a result, two instances with the same radius share memory and disk cache
 * entries.
 */
package com.pritania.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪，再按 dp 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.pritania.util.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(int cornerDp) {
        // Converts dp to px with rounding: at density 1.5, 5 dp gives 7.5 + 0.5 = 8.0, which casts
        // to 8.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * cornerDp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, bitmap, radius);
    }

    /**
     * 同一圆角的变换视为相同，Glide 才能复用缓存
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID and radius, so instances with different radii write separate disk
        // entries.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}

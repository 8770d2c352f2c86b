/*
 * Handles a draw count result for RankingActivity by reading its type, img and svgaGoDraw fields
 * directly. With a positive count, a rounded image is loaded on a new thread, and on the UI thread
 * an SVGA asset is decoded, the bitmap is swapped into it and the animation plays once on
 * svgaGoDraw. With a null bean or a count of zero or less, that view is hidden.
 */
package com.pritania.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.entity.DrawCountBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.GlideRoundTransform;
import com.sw.basiclib.utils.ThreadHelper;

import java.util.concurrent.ExecutionException;

class RankingDrawCallBack implements CommonCallBack<DrawCountBean> {

    final RankingActivity activity;

    RankingDrawCallBack(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onCallBack(DrawCountBean bean){
        if(bean != null && bean.getCount() > 0) {
            // Glide's submit().get() blocks until the image is ready and may not be called on the
            // main thread, hence the separate thread.
            new Thread(() -> {
                try {
                    Bitmap bitmap;
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transform(new GlideRoundTransform(12));
                    // Type 2 uses a bundled resource; every other type loads the activity's img
                    // value with the same rounding options.
                    if(activity.type == 2) {
                        bitmap = Glide.with(activity)
                                .asBitmap()
                                .load(R.mipmap.ic_exchange_money)
                                .apply(options)
                                .submit()
                                .get();
                    } else {
                        bitmap = Glide.with(activity)
                                .asBitmap()
                                .load(activity.img)
                                .apply(options)
                                .submit()
                                .get();
                    }
                    // Decoding and every change to the SVGA view are posted back to the UI thread,
                    // because view calls must not come from the loader thread.
                    ThreadHelper.runOnUiThread(() -> {
                        SVGAParser parser = new SVGAParser(activity);
                        parser.decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                // 用加载好的图片替换动画中的占位图
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                // The key must match an image name inside the asset for the bitmap
                                // to replace it.
                                dynamicEntity.setDynamicImage(bitmap, "70fxnSlm.png");
                                // One loop with clearsAfterStop set, so the animation plays once
                                // and then leaves the view empty.
                                activity.svgaGoDraw.setLoops(1);
                                activity.svgaGoDraw.setVisibility(View.VISIBLE);
                                activity.svgaGoDraw.setClearsAfterStop(true);
                                activity.svgaGoDraw.setImageDrawable(new SVGADrawable(videoItem, dynamicEntity));
                                activity.svgaGoDraw.startAnimation();
                            }

                            @Override
                            public void onError() {

                            }
                        }, list -> {});
                    });
                } catch (ExecutionException e) {
                    // Load failures are only printed; no animation starts, and the view keeps
                    // whatever visibility it had.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            // A null or zero count hides the animation view, provided it has been set.
            if(activity.svgaGoDraw!=null) {
                activity.svgaGoDraw.setVisibility(View.GONE);
            }
        }
    }
}

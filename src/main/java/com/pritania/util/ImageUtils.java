/*
 * Static helpers that hand an ImageView and an image source, a URL string or a resource id, to
 * Glide, each variant adding its own options: fit-center with a 0.3 thumbnail, a fixed decode
 * size, rounded corners, a circle crop, a black-and-white transform or a blur. Every String
 * variant except loadBlackWhite swaps in the bundled R.mipmap.ic_head_normal when the URL equals
 * either of two fixed default-head image URLs. There is no shared state, and each call starts an
 * independent request tied to the view's context. Most variants catch and print exceptions, but
 * loadCornersImage and loadBlurImage let them reach the caller.
 */
package com.pritania.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pritania.R;
import com.pritania.widget.BlackWhiteTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Stateless, so the methods can be called in any order from any screen holding an ImageView.
 */
public class ImageUtils {

    //加载网络图片
    public static void loadImgByUrl(ImageView imgView, String url){
        // A null URL or view returns without touching the view, so any earlier image stays shown.
        // An empty URL is not rejected here, unlike in loadImg(ImageView, String), and goes on to
        // Glide.
        if(url==null||imgView==null||imgView.getContext()==null){
            return;
        }
        if (TextUtils.equals(url, "http://img.example/static/head/black_head.png")
                || TextUtils.equals(url, "http://img.example/static/head/head.png")){
            try{
                Glide.with(imgView.getContext())
                        .load(R.mipmap.ic_head_normal)
                        .fitCenter()
                        .thumbnail(0.3f)
                        .into(imgView);
            } catch (Exception e) {
                // Only exceptions thrown while the request is being built are printed here, such
                // as Glide rejecting a destroyed Activity. Later load failures are handled inside
                // Glide and never reach this catch.
                e.printStackTrace();
            }
        } else {
            try{
                Glide.with(imgView.getContext())
                        .load(url)
                        .fitCenter()
                        .thumbnail(0.3f)
                        .into(imgView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //加载网络图片
    public static void loadImg(ImageView imgView, String url){
        // Same guard as loadImgByUrl, except that an empty URL also returns early.
        if(url==null||imgView==null||imgView.getContext()==null||url.isEmpty()){
            return;
        }
        if (url.equals("http://img.example/static/head/black_head.png")
                || TextUtils.equals(url, "http://img.example/static/head/head.png")) {
            try {
                // No fitCenter or thumbnail here, so Glide's default scaling for the view applies.
                Glide.with(imgView.getContext()).load(R.mipmap.ic_head_normal).into(imgView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try{
                Glide.with(imgView.getContext()).load(url).into(imgView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //加载本地图片
    public static void loadImg(ImageView imgView, int id){
        // There is no null guard, so a null imgView throws inside the try, and that exception is
        // printed.
        try {
            Glide.with(imgView.getContext())
                    .load(id)
                    .into(imgView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 固定宽高加载图片
     * @param width  宽
     * @param height 高
     */
    public static void loadImg(ImageView imageView, String url, int width, int height) {
        // The URL is not checked. A null URL fails both equality tests and is passed to Glide in
        // the else branch.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (TextUtils.equals(url, "http://img.example/static/head/black_head.png")
                || TextUtils.equals(url, "http://img.example/static/head/head.png")) {
            try {
                // override makes Glide decode to exactly width by height pixels, whatever size the
                // view has. AUTOMATIC lets Glide choose what to cache on disk based on the source.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height);
                Glide.with(imageView.getContext())
                        .load(R.mipmap.ic_head_normal)
                        .apply(options)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try{
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height);
                Glide.with(imageView.getContext())
                        .load(url)
                        .apply(options)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadCornersImage(ImageView imgView, String url, int cornerDp){
        // There is no try/catch in this method, so exceptions from Glide.with or into propagate to
        // the caller.
        if (imgView == null || imgView.getContext() == null){
            return;
        }
        if (TextUtils.equals(url, "http://img.example/static/head/black_head.png")
                || TextUtils.equals(url, "http://img.example/static/head/head.png")){
            // The corner value is passed unchanged to GlideRoundTransform, and the same options
            // are applied whichever branch is taken.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new GlideRoundTransform(cornerDp));
            Glide.with(imgView.getContext())
                    .load(R.mipmap.ic_head_normal)
                    .apply(requestOptions)
                    .thumbnail(0.3f)
                    .into(imgView);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new GlideRoundTransform(cornerDp));
            Glide.with(imgView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .thumbnail(0.3f)
                    .into(imgView);
        }
    }

    /**
     * Resource-id counterpart of the method above, with the same disk cache, corner transform and
     * 0.3 thumbnail.
     */
    public static void loadCornersImage(ImageView imgView, int id, int cornerDp){
        if (imgView == null || imgView.getContext() == null){
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(cornerDp));
        Glide.with(imgView.getContext())
                .load(id)
                .apply(requestOptions)
                .thumbnail(0.3f)
                .into(imgView);
    }

    //加载圆形图片
    public static void loadRound(ImageView imgView, String url){
        if(imgView==null||imgView.getContext()==null){
            return;
        }
        // The URL must be non-null, because url.equals runs before any try block.
        if (url.equals("http://img.example/static/head/black_head.png")
                || TextUtils.equals(url, "http://img.example/static/head/head.png")){
            try{
                Glide.with(imgView.getContext())
                        .load(R.mipmap.ic_head_normal)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try{
                Glide.with(imgView.getContext())
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(imgView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no null guard and no default-head substitution. A null imageView fails at
     * getContext inside the try, and that exception is printed.
     */
    public static void loadBlackWhite(ImageView imageView, String imgUrl) {
        RequestOptions options = new RequestOptions()
                .transform(new BlackWhiteTransformation());
        try{
            Glide.with(imageView.getContext())
                    .load(imgUrl)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadBlurImage(ImageView imgView, String url){
        if (imgView == null || imgView.getContext() == null){
            return;
        }
        // As in loadRound, the URL must be non-null because url.equals is called directly.
        if (url.equals("http://img.example/static/head/black_head.png")
                || TextUtils.equals(url, "http://img.example/static/head/head.png")){
            Glide.with(imgView.getContext())
                    .load(R.mipmap.ic_head_normal)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .into(imgView);
        } else {
            Glide.with(imgView.getContext())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .into(imgView);
        }
    }
}

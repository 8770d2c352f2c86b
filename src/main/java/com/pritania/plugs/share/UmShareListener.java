/*
 * Default Umeng share listener: it toasts success, failure or cancellation and does nothing when
 * sharing starts. mContext is kept for subclasses, since none of these methods read it.
 */
package com.pritania.plugs.share;

import android.content.Context;

import com.pritania.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果的默认提示，子类可覆盖后再调 super
 */
public class UmShareListener implements UMShareListener {

    protected final Context mContext;

    public UmShareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.show("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.show("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.show("分享取消");
    }
}

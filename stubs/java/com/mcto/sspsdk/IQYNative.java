// Stand-in for the iQIYI ad SDK's IQYNative loader: a splash request succeeds at once, reported
// on the main thread with a splash of price "0".
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IQYNative {
    private final Context context;

    IQYNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(IQySplash splash);
    }

    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdLoad(new IQySplash(context)));
    }
}

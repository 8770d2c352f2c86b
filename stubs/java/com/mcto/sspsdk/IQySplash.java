// Stand-in for the iQIYI ad SDK's IQySplash: an empty splash view; once an interaction listener is
// set, the splash reports shown and then timed out on the main thread. Bid outcomes are taken and
// dropped.
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class IQySplash {
    private final View splashView;
    private final Map<String, Object> adExtra = new HashMap<>();

    IQySplash(Context context) {
        splashView = new View(context);
        adExtra.put("price", "0");
    }

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }

    public Map<String, Object> getAdExtra() {
        return adExtra;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(IAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onAdTimeOver();
        });
    }

    public void sendWinNotice(double price) {
    }

    public void sendLossNotice(double winPrice, String reason) {
    }
}

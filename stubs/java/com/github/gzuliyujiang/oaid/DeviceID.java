// Stand-in for the Android_CN_OAID library's DeviceID: the asynchronous OAID read answers ""
// (no OAID) through the getter, on the main thread.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        new Handler(Looper.getMainLooper()).post(() -> getter.onOAIDGetComplete(""));
    }
}

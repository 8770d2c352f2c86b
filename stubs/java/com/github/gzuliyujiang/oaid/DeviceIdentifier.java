// Stand-in for the Android_CN_OAID library's DeviceIdentifier: no vendor OAID service is
// reachable here, so the OAID is always "" (no OAID).
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public class DeviceIdentifier {

    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }
}

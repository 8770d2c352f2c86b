// Stand-in for the TopOn SDK's ATSDK: init and the global settings the app hands over (device
// info, custom map). They are kept and nothing reads them; the stand-in ad classes serve every
// non-empty placement without a server.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    private static ATUserDeviceInfo userDeviceInfo;
    private static final Map<String, Object> customMap = new HashMap<>();

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) {
        userDeviceInfo = info;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}

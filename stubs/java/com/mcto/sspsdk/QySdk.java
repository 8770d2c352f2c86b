// Stand-in for the iQIYI ad SDK's QySdk: init and the ad client.
package com.mcto.sspsdk;

import android.content.Context;

public class QySdk {
    private static final QyAdClient adClient = new QyAdClient();

    public static void init(Context context, String appId) {
    }

    public static QyAdClient getAdClient() {
        return adClient;
    }
}

// Stand-in for the iQIYI ad SDK's ad client, which makes the ad loaders.
package com.mcto.sspsdk;

import android.content.Context;

public class QyAdClient {
    public IQYNative createAdNative(Context context) {
        return new IQYNative(context);
    }
}

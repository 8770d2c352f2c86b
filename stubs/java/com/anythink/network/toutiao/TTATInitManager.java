// Stand-in for TopOn's Pangle (toutiao) network init manager; it keeps the privacy controller and
// nothing reads it.
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTATInitManager {
    private static final TTATInitManager instance = new TTATInitManager();
    private TTCustomController customController;

    public static TTATInitManager getInstance() {
        return instance;
    }

    public void setTtCustomController(TTCustomController customController) {
        this.customController = customController;
    }
}

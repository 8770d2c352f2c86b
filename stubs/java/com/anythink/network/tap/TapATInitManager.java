// Stand-in for TopOn's TapTap network init manager; it keeps the privacy controller and nothing
// reads it.
package com.anythink.network.tap;

import com.tapsdk.tapad.TapAdCustomController;

public class TapATInitManager {
    private static final TapATInitManager instance = new TapATInitManager();
    private TapAdCustomController customController;

    public static TapATInitManager getInstance() {
        return instance;
    }

    public void setTapAdCustomController(TapAdCustomController customController) {
        this.customController = customController;
    }
}

// Stand-in for TopOn's Kuaishou network init manager; it keeps the privacy controller and nothing
// reads it.
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager instance = new KSATInitManager();
    private KSATCustomController customController;

    public static KSATInitManager getInstance() {
        return instance;
    }

    public void setKSATCustomController(KSATCustomController customController) {
        this.customController = customController;
    }
}

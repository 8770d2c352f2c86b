// Stand-in for TopOn's vivo network init manager; it keeps the privacy controller and nothing
// reads it.
package com.anythink.network.vivo;

import com.vivo.mobilead.model.VCustomController;

public class VivoATInitManager {
    private static final VivoATInitManager instance = new VivoATInitManager();
    private VCustomController customController;

    public static VivoATInitManager getInstance() {
        return instance;
    }

    public void setCustomController(VCustomController customController) {
        this.customController = customController;
    }
}

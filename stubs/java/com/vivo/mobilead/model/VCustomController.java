// Stand-in for the vivo ad SDK's VCustomController: the privacy switches and device ids the app
// gives that network. Defaults allow everything and supply no ids.
package com.vivo.mobilead.model;

public class VCustomController {
    public boolean isCanUseApplist() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}

// Stand-in for the 7moor customer-service SDK's KfStartHelper: no chat service is reachable, so
// starting a chat does nothing.
package com.moor.imkf;

import android.app.Activity;

public class KfStartHelper {

    public KfStartHelper(Activity activity) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
    }
}

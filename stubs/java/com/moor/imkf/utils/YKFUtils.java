// Stand-in for the 7moor customer-service SDK's YKFUtils: initialisation does nothing.
package com.moor.imkf.utils;

import android.app.Application;

public class YKFUtils {

    public static void init(Application application) {
    }
}

/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallHelper {

    /**
     * 是否已安装
     */
    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

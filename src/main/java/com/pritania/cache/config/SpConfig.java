/*
 * Three app-wide settings are kept in SPUtils under fixed keys through typed static getters and
 * setters. The defaults passed to SPUtils.get are 100 for the need-active number, -1 for the skin
 * pid and false for the main-dialog flag.
 */
package com.pritania.cache.config;

import com.sw.basiclib.utils.SPUtils;

public class SpConfig {

    private static final String NEED_ACTIVE = "NEED_ACTIVE";
    private static final String SKIN_PID = "local_skin_pid";
    private static final String MAIN_DIALOG_SHOW = "main_dialog_show";

    public static void saveNeedActive(int value) {
        SPUtils.put(NEED_ACTIVE, value);
    }

    public static int getNeedActive() {
        // The stored value is cast straight to int, so this key should only be written through
        // saveNeedActive.
        return (int) SPUtils.get(NEED_ACTIVE, 100);
    }


    public static void saveSkinPid(int value) {
        SPUtils.put(SKIN_PID, value);
    }

    public static int getSkinPid() {
        return (int) SPUtils.get(SKIN_PID, -1);
    }

    public static boolean getMainDialogShow() {
        return (boolean) SPUtils.get(MAIN_DIALOG_SHOW, false);
    }

    public static void saveMainDialogShow(boolean value) {
        SPUtils.put(MAIN_DIALOG_SHOW, value);
    }
}

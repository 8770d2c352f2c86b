/*
 * Stores one global new-user welfare flag that reads true until saveNewUserWelfare(false) is
 * stored, so a fresh install counts as eligible.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

public class SpNewUser {

    private static final String NEW_USER_WELFARE = "new_user_welfare";

    public static void saveNewUserWelfare(boolean newUserWelfare) {
        SPUtils.put(NEW_USER_WELFARE, newUserWelfare);
    }

    public static boolean isNewUserWelfare() {
        return (boolean) SPUtils.get(NEW_USER_WELFARE, true);
    }

}

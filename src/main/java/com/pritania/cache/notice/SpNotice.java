/*
 * Three boolean display flags are kept in SPUtils, each reading false by default: a general notice
 * flag, a 24-hour ranking notice flag per user, and an SVGA show flag.
 */
package com.pritania.cache.notice;

import com.sw.basiclib.utils.SPUtils;

public class SpNotice {
    private static final String NOTICE = "NOTICE";
    //24小时滚动公告
    private static final String IN_DAY_NOTICE = "IN_DAY_NOTICE";
    private static final String SHOW_SVGA = "show_svga";

    public static void saveNotice(boolean isNotice) {
        SPUtils.put(NOTICE, isNotice);
    }

    public static boolean isNotice() {
        return (boolean) SPUtils.get(NOTICE, false);
    }


    /**
     * The user id is appended to the key, so each user gets a separate flag. A null id is appended
     * as the text null.
     */
    public static void saveRanking24HourNoticed(boolean isNotice, String userId) {
        SPUtils.put(IN_DAY_NOTICE + userId, isNotice);
    }

    public static boolean isRanking24HourNoticed(String userId) {
        return (boolean) SPUtils.get(IN_DAY_NOTICE + userId, false);
    }

    public static void saveShowSvga(boolean isShow) {
        SPUtils.put(SHOW_SVGA, isShow);
    }

    public static boolean isShowSvga() {
        return (boolean) SPUtils.get(SHOW_SVGA, false);
    }

    public static void clear() {
        SPUtils.remove(NOTICE);
        SPUtils.remove(IN_DAY_NOTICE);
    }
}

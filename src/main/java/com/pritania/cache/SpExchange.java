/*
 * Stores the notification-prompt flags per user per day, and one calendar flag that is global.
 * userDayKey builds each notification key from the prefix, the current uid and today's yyyyMMdd
 * date, so each user's choice starts again every day. The dialog flag defaults to true and the
 * opt-out flag defaults to false.
 */
package com.pritania.cache;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

public class SpExchange {

    private static final String OPEN_CALENDAR = "OpenCalendar";

    /**
     * Both notification keys append the current uid and date on each access.
     */
    private static final String NO_SHOW_NOTIFICATION = "no_show_notification";

    private static final String SHOW_NOTIFICATION_DIALOG = "show_notification_dialog";

    private static String userDayKey(String prefix) {
        return prefix + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * 设置是否提醒开启push
     * @param isShow
     */
    public static void setShowNotificationDialog(boolean isShow){
        SPUtils.put(userDayKey(SHOW_NOTIFICATION_DIALOG), isShow);
    }

    /**
     * 返回是否提醒开启push
     * @return
     */
    public static boolean getShowNotificationDialog(){
        // Defaults to true, so on a new day or for another user the dialog counts as due until it
        // is set to false.
        return (boolean) SPUtils.get(userDayKey(SHOW_NOTIFICATION_DIALOG), true);
    }

    /**
     * 返回是否不提醒开启消息
     * @return
     */
    public static boolean getNoShowNotification(){
        return (boolean) SPUtils.get(userDayKey(NO_SHOW_NOTIFICATION), false);
    }

    /**
     * 设置是否不提醒开启消息
     * @param isShow
     */
    public static void setNoShowNotification(boolean isShow){
        SPUtils.put(userDayKey(NO_SHOW_NOTIFICATION), isShow);
    }

    /**
     * 返回是否开启日历
     * @return
     */
    public static boolean getOpenCalendar(){
        // Keyed by neither user nor date, so this flag lasts across days and accounts.
        return (boolean) SPUtils.get(OPEN_CALENDAR, false);
    }

    /**
     * 设置是否开启日历
     * @param isOpen
     */
    public static void setOpenCalendar(boolean isOpen){
        SPUtils.put(OPEN_CALENDAR, isOpen);
    }

}

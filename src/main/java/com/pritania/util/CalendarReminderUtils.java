/*
 * Writes one reminder event into the system calendar through the CalendarContract content
 * provider. addCalendarEvent first gets a calendar id from checkAndAddCalendarAccount, which takes
 * the first calendar the provider returns or else inserts a local one. It then inserts the event
 * row, and finally a reminder row keyed by the new event's id. Any failure along this path,
 * including a thrown exception such as a missing permission, ends in false instead of propagating.
 */
package com.pritania.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.pritania.plugs.meta.MetaDataPlug;

import java.util.TimeZone;

/**
 * 往系统日历里写带提醒的日程。调用前需有 READ_CALENDAR、WRITE_CALENDAR 权限；写入失败返回 false。
 */
public class CalendarReminderUtils {

    /**
     * 日程时长
     */
    private static final long EVENT_DURATION = 10 * 60 * 1000L;

    /**
     * PK 开场提醒：日程在 startDateTime（"yyyy-MM-dd HH:mm:ss"），提前 5 分钟提醒
     */
    public static boolean addCalendarOneEvent(Context context, String startDateTime, String title, String description) {
        // A start string that fails to parse becomes 0 through DateUtil.stringToTimeMillis, so the
        // event is placed at the epoch rather than rejected.
        return addCalendarEvent(context, title, description, DateUtil.stringToTimeMillis(startDateTime), 5);
    }

    /**
     * 在 reminderTime 加一条日程，提前 previous 分钟提醒
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previous) {
        try {
            // Negative means neither an existing calendar nor a newly created local one could be
            // obtained.
            long calendarId = checkAndAddCalendarAccount(context);
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // The event lasts EVENT_DURATION, 10 × 60 × 1000 = 600000 ms, so it ends ten minutes
            // after reminderTime.
            event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires an event time zone for events that are not all-day; the device
            // default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // A null Uri means the insert was refused, and no reminder is added for an event that
            // does not exist.
            if (newEvent == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // parseId takes the trailing numeric segment of the returned Uri, which is the new
            // event's row id.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            // MINUTES is how long before DTSTART the alert fires, for example 5 when called from
            // addCalendarOneEvent.
            reminder.put(CalendarContract.Reminders.MINUTES, previous);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // A null Uri here yields false even though the event row above was already written.
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 已有日历账户就用第一个，没有就建一个本地账户；都不行返回 -1
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Any non-negative id counts as found; -1 is the not-found marker from
        // checkCalendarAccount.
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long checkCalendarAccount(Context context) {
        // Only _ID is projected and there is no selection, so the first row the provider returns
        // is used, whichever account owns it. try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    private static long addCalendarAccount(Context context) {
        // The app name from MetaDataPlug serves as the calendar name, account name, display name
        // and owner.
        String name = MetaDataPlug.getAppName(context);
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, name);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, name);
        // ACCOUNT_TYPE_LOCAL makes a device-only calendar with no sync account behind it.
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, name);
        // Inserting a Calendars row requires acting as a sync adapter, so the Uri carries
        // CALLER_IS_SYNCADAPTER plus the matching account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, value);
        // Returning -1 on a refused insert lets checkAndAddCalendarAccount and addCalendarEvent
        // treat it as failure.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}

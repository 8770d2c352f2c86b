/*
 * Formats and parses dates with SimpleDateFormat in the default locale, building a new formatter
 * on every call. Server strings in "yyyy-MM-dd HH:mm:ss" go through stringToTimeMillis or the
 * private reformat helper, and product timestamps go through the ISO pattern. Each parse failure
 * maps to a fixed fallback value instead of throwing.
 */
package com.pritania.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析。服务端时间格式为 "yyyy-MM-dd HH:mm:ss"，商品创建时间为 ISO 格式
 * （如 "2022-03-16T07:08:45.000+00:00"）。
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static String format(String pattern, Date date) {
        // Each call gets its own formatter; SimpleDateFormat is not thread-safe, so none is
        // shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * date 往前 days 天的日期，按 pattern 格式化
     */
    public static String before(String pattern, Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year, so 3 days before the 2nd of a month lands near
        // the end of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(pattern, calendar.getTime());
    }

    /**
     * 从现在到 dateTime 还有多少秒，已过去为负数
     */
    public static long getRemainingSeconds(String dateTime) {
        // Integer division truncates toward zero, so 1999 ms left gives 1 and -1999 ms gives -1.
        // An unparsable string counts as epoch 0 and gives a large negative value.
        return (stringToTimeMillis(dateTime) - System.currentTimeMillis()) / 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取 "HH:mm"，解析失败为空串
     */
    public static String extractTimeFromStringHour(String dateTime) {
        return reformat(dateTime, "HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取 "M月d日"，解析失败为空串
     */
    public static String extractTimeFromStringDay(String dateTime) {
        return reformat(dateTime, "M月d日");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取 "HH"，解析失败为空串
     */
    public static String extractTimeFromStringHourOnly(String dateTime) {
        return reformat(dateTime, "HH");
    }

    /**
     * 商品创建到现在过了多少天（带小数），解析失败按很久以前算
     */
    public static double intervalDay(String createTime) {
        try {
            Date date = new SimpleDateFormat(ISO_DATE_TIME, Locale.getDefault()).parse(createTime);
            // Example: a createTime 36 hours ago gives 129600000 / 86400000 = 1.5 days.
            return (System.currentTimeMillis() - date.getTime()) / (double) DAY_MILLIS;
        } catch (Exception e) {
            // Double.MAX_VALUE makes a bad or null createTime compare as older than any real date.
            return Double.MAX_VALUE;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，解析失败为 0
     */
    public static long stringToTimeMillis(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(dateTime).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 明天的日期 "yyyy-MM-dd"
     */
    public static String getTomorrowNowDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format("yyyy-MM-dd", calendar.getTime());
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowDate() {
        return format(DATE_TIME, new Date());
    }

    private static String reformat(String dateTime, String pattern) {
        try {
            SimpleDateFormat input = new SimpleDateFormat(DATE_TIME, Locale.getDefault());
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over; stringToTimeMillis stays lenient.
            input.setLenient(false);
            return format(pattern, input.parse(dateTime));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}

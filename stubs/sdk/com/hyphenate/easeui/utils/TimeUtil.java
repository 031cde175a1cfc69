// Stand-in for the TimeUtil that the app's EaseUI module carries (not served by any registry). getCharTime takes
// milliseconds (its callers scale the server's seconds); the others take the server's times as they come, in
// seconds. Months and weekdays (1 = Sunday, as Calendar counts) are named in Chinese.
package com.hyphenate.easeui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Calendar calendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String getTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000);
    }

    /** "yyyy-MM-dd". */
    public static String getDate(long seconds) {
        return format("yyyy-MM-dd", seconds * 1000);
    }

    /** How long ago: 刚刚, n分钟前, n小时前, n天前 (within a week), else "yyyy-MM-dd". */
    public static String getCharTime(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return format("yyyy-MM-dd", millis);
    }

    public static int getYear(long seconds) {
        return calendar(seconds).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(long seconds) {
        return calendar(seconds).get(Calendar.MONTH) + 1;
    }

    /** The name of month 1 to 12. */
    public static String getMonth(int month) {
        return MONTHS[month - 1];
    }

    /** The day of the month. */
    public static int getWhichDay(long seconds) {
        return calendar(seconds).get(Calendar.DAY_OF_MONTH);
    }

    /** 1 (Sunday) to 7 (Saturday). */
    public static int getWeekDay(long seconds) {
        return calendar(seconds).get(Calendar.DAY_OF_WEEK);
    }

    /** The name of weekday 1 (Sunday) to 7 (Saturday). */
    public static String getWhichDay(int weekDay) {
        return WEEKDAYS[weekDay - 1];
    }
}

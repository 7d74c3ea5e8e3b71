/*
 * Parses and checks strings and formats Unix-second timestamps for display. All date output goes
 * through format, which multiplies by 1000 and uses the device's default time zone.
 */
package cn.sylalia.wifizone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串与时间显示工具；时间参数都是 Unix 秒
 */
public class StringUtils {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits. For example, "13800000000" matches
     * but "12800000000" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs at least one digit, so "" gives false.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 转换失败（null 或非数字）返回 0
     */
    public static int toInt(String str) {
        // trim lets " 42 " give 42. A null string, "4a", or a value past int range such as
        // "3000000000" all land in the catch and give 0, so a result of 0 cannot tell a real zero
        // from a failure.
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 全部是数字
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 相对时间，如 "刚刚"、"3分钟前"、"2小时前"、"5天前"，一个月以前显示日期
     */
    public static String friendlyTime(long time) {
        // Seconds elapsed since time; 7200 seconds ago gives "2小时前". A future time gives a
        // negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        // Days are shown up to 29; from 2592000 seconds (30 days) on, the yyyy-MM-dd date is shown
        // instead.
        if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * 一天中的时间，如 "09:05"
     */
    public static String todyTime(long time) {
        return format("HH:mm", time);
    }

    /**
     * 日，如 "07"
     */
    public static String friendlyDay(int time) {
        return format("dd", time);
    }

    /**
     * 月，如 "3月"
     */
    public static String friendlyMonth(int time) {
        return format("M月", time);
    }

    public static boolean isEqualCurDay(int time) {
        Calendar cur = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        // 1000L makes the product a long; int seconds times int 1000 would overflow for any
        // current timestamp.
        day.setTimeInMillis(time * 1000L);
        return cur.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && cur.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000L));
    }
}

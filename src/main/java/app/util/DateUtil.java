/*
 * Formats and parses "yyyy-MM-dd HH:mm:ss" style time strings, turns millisecond durations into
 * padded clock or Chinese unit text, and compares parsed dates with the current day. Each method
 * creates its own SimpleDateFormat, so no formatter instance is shared between calls. Parsing
 * reports failure as -1, which daysUntil checks for.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    private static final String TAG = "DataUtil";

    public static String formatTime(long currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTime);
        return sdf.format(date);
    }

    public static String formatDefaultTime(long currentTime) {
        // A null pattern falls back in formatTimeWithPattern to "yyyy-MM-dd HH:mm:ss", so this
        // gives the same result as formatTime.
        return formatTimeWithPattern(currentTime, null);
    }

    public static String formatTimeWithPattern(long currentTime, String pattern) {
        if (StringUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(currentTime);
        return sdf.format(date);
    }

    public static long parseDefaultTime(String currentTime) {
        return parseTimeWithPattern(currentTime, null);
    }

    /**
     * An empty or null pattern falls back to the default format; an unparseable string prints the
     * exception and returns -1, which callers must tell apart from a real timestamp.
     */
    public static long parseTimeWithPattern(String currentTime, String pattern) {
        if (StringUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date date = sdf.parse(currentTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 输出时长  00:00:00
     *
     * @param duration 毫秒
     */
    public static String formatDuration(Long duration) {
        // intValue keeps only the low 32 bits, so the duration must fit in an int of milliseconds.
        // Example: 3725000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, giving
        // "01:02:05".
        int sec = duration.intValue() / 1000;
        int hour = 0;
        int min;
        if (sec >= 60) {
            min = sec / 60;
            sec %= 60;
        } else {
            min = 0;
        }
        if (min >= 60) {
            hour = min / 60;
            min %= 60;
        }
        return padZero(hour) + ":" + padZero(min)
                + ":" + padZero(sec);
    }

    /**
     * 输出时长  n小时n分n秒
     */
    public static String formatChineseDuration(int totalTime) {
        // Under one minute the seconds are not padded (5500 ms gives "5秒"). In the hour branch,
        // 3723000 ms gives 1 h, 2 min and 3 s, which is "01小时02分03秒".
        if (totalTime < 1000 * 60) {
            // 如果小于1分钟，则输出 1秒
            return totalTime % (1000 * 60) / 1000 + "秒";
        } else if (totalTime >= 1000 * 60 && totalTime < 1000 * 60 * 60) {
            // 如果大于等于1分钟小于1小时，则输出 01分02秒
            return padTimeUnit(totalTime % (1000 * 60 * 60) / (1000 * 60)) + "分" + padTimeUnit(totalTime % (1000 * 60) / 1000) + "秒";
        } else {
            // 如果大于等于1小时，则输出 03小时01分02秒
            return padTimeUnit(totalTime / (1000 * 60 * 60)) + "小时" + padTimeUnit(totalTime % (1000 * 60 * 60) / (1000 * 60)) + "分" + padTimeUnit(totalTime % (1000 * 60) / 1000) + "秒";
        }
    }

    /**
     * 对于时长为0的补零
     */
    private static String padTimeUnit(int time) {
        // Zero or a negative value gives "00"; 1 to 9 gain a leading zero, and larger values print
        // in full.
        if (time > 0) {
            return time < 10 ? "0" + time : "" + time;
        } else {
            return "00";
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String currentTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String padZero(int str) {
        // Values of 100 or more keep all their digits, so a duration over 99 hours prints a
        // three-digit hour field.
        return str < 10 ? "0" + str : "" + str;
    }

    /**
     * 判断是否是今天
     *
     * @param originalDate 要判断日期
     */
    public static boolean isToday(String originalDate) {
        if (StringUtils.isEmpty(originalDate)) return false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date checkDate = format.parse(originalDate);
            long now = System.currentTimeMillis();

            // The first 10 characters of the formatted now are its "yyyy-MM-dd" part, which builds
            // today's start and end strings in the same format as the input.
            String currentDay = format.format(new Date(now)).substring(0, 10);
            // 获取今日 00：00
            String s1 = currentDay + " 00:00:00";
            // 获取今天 23：59
            String s2 = currentDay + " 23:59:59";
            Date d1 = format.parse(s1);
            Date d2 = format.parse(s2);
            // Both bounds are inclusive, so exactly 00:00:00 and 23:59:59 count as today; any
            // time after 23:59:59 does not.
            if (!checkDate.before(d1) && !checkDate.after(d2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            Logger.debug(TAG, "isToday: " + e.getMessage());
            return false;
        }
    }

    /**
     * 返回时间是今天开始的第几天
     *
     * @param day 日期
     */
    public static String daysUntil(String day) {
        long currentTime = currentTimeMillis();
        // Rounds down, so any time within the next 24 hours gives "1" and a time already past
        // gives "0" or less; a parse failure (-1) gives "0".
        long end = parseDefaultTime(day);
        if (end == -1) return "0";
        // The day difference is floored before adding one, so an end 36 hours ahead gives
        // floor(1.5) = 1 and the result "2".
        int startDay = (int) Math.floor((end - currentTime) / (1000.0 * 3600 * 24));
        return startDay + 1 + "";
    }
}

/*
 * Turns a stored "yyyy-MM-dd HH:mm:ss" time into a short label relative to DateUtil's current
 * time.
 */
package app.movie.core.util;

import app.util.DateUtil;

/**
 * 相对时间
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成 刚刚 / N分钟前 / N小时前 / N天前，超过 30 天显示日期
     */
    public static String toRelative(String time) {
        long then = DateUtil.parseDefaultTime(time);
        // -1 means parsing failed; the raw text is shown, and null becomes an empty string.
        if (then == -1) {
            return time == null ? "" : time;
        }
        long diff = DateUtil.currentTimeMillis() - then;
        // A time in the future gives a negative difference and also shows "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division floors: 5,400,000 ms (90 minutes) / 3,600,000 = 1 gives "1小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // After 30 days, only the first ten characters are kept, the date part.
        return time.substring(0, 10);
    }
}

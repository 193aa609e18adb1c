/*
 * Converts between "HH:MM:SS" strings and millisecond counts, and holds the null checks used by
 * other helpers.
 */
package app.drasatro.util;

import java.util.Formatter;
import java.util.Locale;

/**
 * @描述 表示时间的工具类
 */
public class TimeUtils {
    /**
     * Fields past the third are ignored and a non-numeric field makes Integer.valueOf throw;
     * "01:02:03" gives 1000*(3600+120+3) = 3723000.
     */
    public static int parseDuration(String time) {
        if (isNull(time)) {
            return 0;
        }
        String[] temp = time.split(":");
        if (temp.length < 3)
            return 0;
        int hour = Integer.valueOf(temp[0]);
        int minute = Integer.valueOf(temp[1]);
        int second = Integer.valueOf(temp[2]);
        return 1000 * (hour * 3600 + minute * 60 + second);
    }

    /**
     * Drops the millisecond remainder and does not wrap hours at 24, so 3723999 gives "01:02:03"
     * and 90000000 gives "25:00:00".
     */
    public static String formatDuration(int time) {
        StringBuilder builder = new StringBuilder();
        Formatter fmt = new Formatter(builder, Locale.getDefault());
        time /= 1000;
        int seconds = time % 60;
        int minutes = (time / 60) % 60;
        int hours = time / 3600;
        builder.setLength(0);
        return fmt.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    public static boolean isNotNull(Object object){
        return object != null;
    }

    public static boolean isNull(Object object){
        return object == null;
    }
}

/*
 * Formats a chat timestamp, given in seconds, by comparing it with local midnight of the current
 * day.
 */
package com.garsatec.vioce.msg.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 聊天时间显示
 */
public class TimeUtil {

    /**
     * 今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"
     * @param timeStamp 秒
     */
    public static String getChatTimeStr(long timeStamp) {
        Calendar time = Calendar.getInstance();
        // The input is in seconds, so it is scaled to milliseconds; for example, 1700000000
        // becomes 1700000000000.
        time.setTimeInMillis(timeStamp * 1000);
        Calendar today = Calendar.getInstance();
        // today is truncated to 00:00:00.000, so any time at or after it counts as today and shows
        // only the hour and minute.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String pattern;
        if (!time.before(today)) {
            pattern = "HH:mm";
        } else {
            int year = today.get(Calendar.YEAR);
            // Moving the cutoff back one day makes the next check cover yesterday from 00:00 up to
            // today's midnight. year was read before the shift, so it is the current year.
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (!time.before(today)) {
                pattern = "昨天 HH:mm";
            } else if (time.get(Calendar.YEAR) == year) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }
}

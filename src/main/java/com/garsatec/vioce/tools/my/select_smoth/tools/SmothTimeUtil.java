/*
 * Static helpers that read the year, the month counted from 1 and the day from epoch milliseconds
 * in the default time zone, and that parse year-month-day text.
 */
package com.garsatec.vioce.tools.my.select_smoth.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生日滚轮用的日期工具：取毫秒时间的年、月（1-12）、日，解析 "y-M-d"
 */
public class SmothTimeUtil {

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        // Calendar months start at 0, so 1 is added: January gives 1.
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "2000-3-5" 或 "2000-03-05"，格式不对返回 null
     */
    public static Date getDateByYMD(String ymd) {
        try {
            // Builds a new formatter on each call; a parse failure is printed and becomes null.
            return new SimpleDateFormat("y-M-d", Locale.CHINA).parse(ymd);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}

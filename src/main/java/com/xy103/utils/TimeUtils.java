package com.xy103.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond strings: times1 with the date, times2 the time of day only.
 */
public class TimeUtils {

    public static String times1(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    public static String times2(String time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
    }

    public static String getTimeNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

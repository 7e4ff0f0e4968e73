/*
 * Formats millisecond times, or today's date, as text in one of three fixed patterns, using the
 * China locale and the device's default time zone.
 */
package com.quatevex.tutuai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 毫秒时间转文字，type 0：年月日时分秒，1：年月日时分，2：年月日
     */
    public static String getTime(long time, int type) {
        // type indexes FORMATS directly, so any value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException. Each call builds a new formatter because
        // SimpleDateFormat isn't thread-safe and so can't be shared.
        return new SimpleDateFormat(FORMATS[type], Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrDate() {
        return new SimpleDateFormat(FORMATS[2], Locale.CHINA).format(new Date());
    }
}

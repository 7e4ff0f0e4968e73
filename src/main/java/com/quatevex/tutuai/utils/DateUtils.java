/*
 * Gives the current year and 1-based month, and lays out the days of a month as a Sunday-first 6
 * by 7 grid for a calendar view.
 */
package com.quatevex.tutuai.utils;

import java.util.Calendar;

/**
 * 签到日历的年月和每月的日期表
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January comes back as 1, which is the form
        // getDayOfMonthFormat expects.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 某月的日期按星期排成 6 行 7 列（周日在前），空位为 0
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday. A month that starts on a Wednesday gives offset 3, so day 1
        // lands in row 0, column 3, and day 31 (index 33) lands in row 4, column 5.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] days = new int[6][7];
        for (int day = 1; day <= dayCount; day++) {
            int index = offset + day - 1;
            days[index / 7][index % 7] = day;
        }
        return days;
    }
}

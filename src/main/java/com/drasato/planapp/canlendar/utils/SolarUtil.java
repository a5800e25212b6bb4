package com.drasato.planapp.canlendar.utils;

import java.util.Calendar;

/**
 * Solar (Gregorian) months and the festivals kept by solar date.
 */
public class SolarUtil {

    /** Festivals by month * 100 + day. */
    private static final int[] FESTIVAL_DAYS = {101, 214, 308, 312, 401, 501, 504, 601, 701, 801, 910, 1001, 1225};
    private static final String[] FESTIVALS = {"元旦", "情人节", "妇女节", "植树节", "愚人节", "劳动节", "青年节",
            "儿童节", "建党节", "建军节", "教师节", "国庆节", "圣诞节"};

    /**
     * The weekday of the month's 1st, Sunday 0 to Saturday 6: the count of cells before it in a
     * calendar row that starts on Sunday. The month is 0-based.
     */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The number of days of the month (1 to 12).
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The solar festival on the date, or "" when there is none.
     */
    public static String getSolarHoliday(int month, int day) {
        for (int i = 0; i < FESTIVAL_DAYS.length; i++) {
            if (FESTIVAL_DAYS[i] == month * 100 + day) {
                return FESTIVALS[i];
            }
        }
        return "";
    }
}

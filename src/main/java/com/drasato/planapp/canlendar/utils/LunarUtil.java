package com.drasato.planapp.canlendar.utils;

import org.threeten.bp.LocalDate;

/**
 * The Chinese lunar calendar from 1900-01-31 (lunar 1900, 正月初一) to the end of lunar year
 * 2100, reckoned from a table of the lunar years, and the festivals kept by it.
 */
public class LunarUtil {

    /**
     * One entry a lunar year from 1900: bits 0-3 the leap month (0: none), bit 15 down to bit 4
     * month 1 to month 12 having 30 days (else 29), bit 16 a leap month of 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520,
    };

    private static final LocalDate FIRST_DAY = LocalDate.of(1900, 1, 31);

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** Festivals by lunar month * 100 + day (除夕, the year's last day, is found apart). */
    private static final int[] FESTIVAL_DAYS = {115, 505, 707, 815, 909, 1208};
    private static final String[] FESTIVALS = {"元宵节", "端午节", "七夕", "中秋节", "重阳节", "腊八节"};

    /**
     * The lunar date of a solar date: {year, month 1-12, day, 1 in a leap month else 0}.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        long offset = LocalDate.of(year, month, day).toEpochDay() - FIRST_DAY.toEpochDay();
        int lunarYear = 1900;
        while (offset >= getYearDays(lunarYear)) {
            offset -= getYearDays(lunarYear);
            lunarYear++;
        }
        int leap = LUNAR_INFO[lunarYear - 1900] & 0xf;
        int lunarMonth = 1;
        boolean isLeap = false;
        // The leap month follows the month of the same number.
        while (offset >= (isLeap ? getLeapDays(lunarYear) : getMonthDays(lunarYear, lunarMonth))) {
            offset -= isLeap ? getLeapDays(lunarYear) : getMonthDays(lunarYear, lunarMonth);
            if (!isLeap && lunarMonth == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        return new int[]{lunarYear, lunarMonth, (int) offset + 1, isLeap ? 1 : 0};
    }

    /**
     * The names of a lunar date, such as {"闰四月", "廿三"}.
     */
    public static String[] getLunarNames(int[] lunar) {
        int day = lunar[2];
        String dayName = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : DAY_TENS[day / 10] + NUMBERS[day % 10 - 1];
        return new String[]{(lunar[3] == 1 ? "闰" : "") + MONTH_NAMES[lunar[1] - 1], dayName};
    }

    /**
     * The lunar festival on a solar date, or "" when there is none.
     */
    public static String getLunarHoliday(int year, int month, int day) {
        int[] lunar = solarToLunar(year, month, day);
        if (lunar[3] == 0) {
            for (int i = 0; i < FESTIVAL_DAYS.length; i++) {
                if (FESTIVAL_DAYS[i] == lunar[1] * 100 + lunar[2]) {
                    return FESTIVALS[i];
                }
            }
        }
        LocalDate next = LocalDate.of(year, month, day).plusDays(1);
        int[] nextLunar = solarToLunar(next.getYear(), next.getMonthValue(), next.getDayOfMonth());
        return nextLunar[1] == 1 && nextLunar[2] == 1 && nextLunar[3] == 0 ? "除夕" : "";
    }

    private static int getYearDays(int year) {
        int days = 348 + getLeapDays(year);
        for (int month = 1; month <= 12; month++) {
            days += getMonthDays(year, month) - 29;
        }
        return days;
    }

    private static int getMonthDays(int year, int month) {
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int getLeapDays(int year) {
        if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }
}

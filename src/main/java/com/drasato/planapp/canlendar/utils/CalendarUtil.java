package com.drasato.planapp.canlendar.utils;

import com.drasato.planapp.canlendar.model.DateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The 42 cells of a month's calendar grid.
 */
public class CalendarUtil {

    /**
     * The days shown for the month (1 to 12): the last days of the month before, to fill its first
     * row from Sunday, then the month itself (type 1), then the month after up to 42 cells (type
     * 2), in the order of DayPlanDaoManager.getDayIdsForCalendar.
     */
    public static List<DateBean> getMonthDate(int year, int month) {
        int lastYear = month == 1 ? year - 1 : year;
        int lastMonth = month == 1 ? 12 : month - 1;
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        int firstWeek = SolarUtil.getFirstWeekOfMonth(year, month - 1);
        int lastMonthDays = SolarUtil.getMonthDays(lastYear, lastMonth);
        int monthDays = SolarUtil.getMonthDays(year, month);

        List<DateBean> dates = new ArrayList<>();
        for (int i = 0; i < firstWeek; i++) {
            dates.add(getDateBean(lastYear, lastMonth, lastMonthDays - firstWeek + 1 + i, 0));
        }
        for (int i = 1; i <= monthDays; i++) {
            dates.add(getDateBean(year, month, i, 1));
        }
        for (int i = 1; dates.size() < 42; i++) {
            dates.add(getDateBean(nextYear, nextMonth, i, 2));
        }
        return dates;
    }

    private static DateBean getDateBean(int year, int month, int day, int type) {
        return new DateBean(new int[]{year, month, day},
                LunarUtil.getLunarNames(LunarUtil.solarToLunar(year, month, day)),
                SolarUtil.getSolarHoliday(month, day),
                LunarUtil.getLunarHoliday(year, month, day),
                SolarTermUtil.getTerm(year, month, day), type);
    }
}

package com.drasato.planapp.base.model;

/**
 * One day that a plan falls on: its id (yyyyMMdd) and its date.
 */
public class DayModelHelper {
    private long dayId;
    private int year;
    private int month;
    private int day;

    public DayModelHelper(long dayId, int year, int month, int day) {
        this.dayId = dayId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public long getDayId() {
        return dayId;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}

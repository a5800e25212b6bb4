/*
 * Holds one persisted plan row for greenDAO. Its fields are the row key, the owning day, the plan
 * text, start and end dates, week values, repeat and remind settings, systemTime, a tip and one
 * transient display flag. The class has no logic; every getter and setter reads or writes exactly
 * one field.
 */
package com.drasato.planapp.base.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One plan on one day (dayId, yyyyMMdd). Every day of a repeating plan has its own row, and all
 * rows of one plan share systemTime. isRepeat holds whether the plan's alarm is on.
 */
@Entity
public class PlanModel {
    /**
     * With autoincrement, the database assigns id when a row is inserted with id null, so an
     * object from the no-arg constructor starts with a null id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * DayModel.getPlans loads the rows whose dayId equals that day's key, so this value decides
     * which day lists the plan. A null value matches no day's query.
     */
    private Long dayId;
    private String content;
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int startWeek;
    private int endWeek;
    private boolean isRepeat;
    private int repeatWeeks;
    private int repeatDays;
    private int remindHour;
    private int remindMinute;
    private long systemTime;
    private String tip;

    /**
     * Not stored and not set by the full constructor, so a row read back always starts with false.
     * It carries UI state only for the current list.
     */
    @Transient
    private boolean isShowShadow;

    /**
     * Sets every persisted field and leaves isShowShadow false. A new persisted field needs a
     * matching parameter here, or objects built through this constructor will not carry it.
     */
    public PlanModel(Long id, Long dayId, String content, int startYear, int startMonth,
            int startDay, int endYear, int endMonth, int endDay, int startWeek, int endWeek,
            boolean isRepeat, int repeatWeeks, int repeatDays, int remindHour, int remindMinute,
            long systemTime, String tip) {
        this.id = id;
        this.dayId = dayId;
        this.content = content;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
        this.startWeek = startWeek;
        this.endWeek = endWeek;
        this.isRepeat = isRepeat;
        this.repeatWeeks = repeatWeeks;
        this.repeatDays = repeatDays;
        this.remindHour = remindHour;
        this.remindMinute = remindMinute;
        this.systemTime = systemTime;
        this.tip = tip;
    }

    /**
     * Leaves the object fields (id, dayId, content, tip) null, the numbers 0 and the booleans
     * false until setters run.
     */
    public PlanModel() {
    }

    /**
     * Returns the boxed value as stored; unboxing it to long while it is still null throws
     * NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Same boxed rule as getId: unboxing a null dayId throws NullPointerException.
     */
    public Long getDayId() {
        return this.dayId;
    }

    public void setDayId(Long dayId) {
        this.dayId = dayId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStartYear() {
        return this.startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return this.startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDay() {
        return this.startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndYear() {
        return this.endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return this.endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDay() {
        return this.endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int getStartWeek() {
        return this.startWeek;
    }

    public void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public int getEndWeek() {
        return this.endWeek;
    }

    public void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }

    /**
     * Named getIsRepeat rather than isRepeat, so the persisted boolean's pair is getIsRepeat and
     * setIsRepeat, while the transient flag uses isShowShadow and setShowShadow.
     */
    public boolean getIsRepeat() {
        return this.isRepeat;
    }

    public void setIsRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getRepeatWeeks() {
        return this.repeatWeeks;
    }

    public void setRepeatWeeks(int repeatWeeks) {
        this.repeatWeeks = repeatWeeks;
    }

    public int getRepeatDays() {
        return this.repeatDays;
    }

    public void setRepeatDays(int repeatDays) {
        this.repeatDays = repeatDays;
    }

    public int getRemindHour() {
        return this.remindHour;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public int getRemindMinute() {
        return this.remindMinute;
    }

    public void setRemindMinute(int remindMinute) {
        this.remindMinute = remindMinute;
    }

    public long getSystemTime() {
        return this.systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isShowShadow() {
        return isShowShadow;
    }

    public void setShowShadow(boolean showShadow) {
        isShowShadow = showShadow;
    }
}

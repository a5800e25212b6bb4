package com.drasato.planapp.canlendar.model;

import com.drasato.planapp.base.model.PlanModel;

import java.util.List;

/**
 * One cell of the calendar grid: its solar date {year, month, day}, lunar names {month, day},
 * festivals, solar term, type (0 month before, 1 shown month, 2 month after) and its plans.
 */
public class DateBean {
    private int[] solar;
    private String[] lunar;
    private String solarHoliday;
    private String lunarHoliday;
    private String term;
    private int type;
    private boolean isShowAdd;
    private List<PlanModel> plans;

    public DateBean(int[] solar, String[] lunar, String solarHoliday, String lunarHoliday, String term, int type) {
        this.solar = solar;
        this.lunar = lunar;
        this.solarHoliday = solarHoliday;
        this.lunarHoliday = lunarHoliday;
        this.term = term;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public String[] getLunar() {
        return lunar;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public String getTerm() {
        return term;
    }

    public int getType() {
        return type;
    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    public List<PlanModel> getPlans() {
        return plans;
    }

    public void setPlans(List<PlanModel> plans) {
        this.plans = plans;
    }
}

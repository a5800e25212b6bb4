package com.drasato.planapp.base.model;

import com.drasato.planapp.greendao.DaoSession;
import com.drasato.planapp.greendao.PlanModelDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * One day that has plans. Its key is the day id yyyyMMdd; its plans are the PlanModel rows with
 * that dayId.
 */
@Entity
public class DayModel {
    @Id
    private Long dayId;
    private int year;
    private int month;
    private int day;

    @ToMany(referencedJoinProperty = "dayId")
    private List<PlanModel> plans;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public DayModel(Long dayId, int year, int month, int day) {
        this.dayId = dayId;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public DayModel() {
    }

    public Long getDayId() {
        return this.dayId;
    }

    public void setDayId(Long dayId) {
        this.dayId = dayId;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * To-many relationship, resolved on first access (and after calling resetPlans). Changes to
     * to-many relations are not persisted, make changes to the target entity.
     */
    public List<PlanModel> getPlans() {
        if (plans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlanModelDao targetDao = daoSession.getPlanModelDao();
            List<PlanModel> plansNew = targetDao._queryDayModel_Plans(dayId);
            synchronized (this) {
                if (plans == null) {
                    plans = plansNew;
                }
            }
        }
        return plans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlans() {
        plans = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

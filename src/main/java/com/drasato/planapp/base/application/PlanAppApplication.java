/*
 * Runs once per process before any activity. It stores itself in a static field and opens the
 * "plan-db" database through greenDAO's DevOpenHelper, keeping the single DaoSession that
 * getmDaoSession returns. getInstances returns null until onCreate has run.
 */
package com.drasato.planapp.base.application;

import android.app.Application;

import com.drasato.planapp.greendao.DaoMaster;
import com.drasato.planapp.greendao.DaoSession;

/**
 * Opens the plan database once for the whole process and hands out its session.
 */
public class PlanAppApplication extends Application {

    private static PlanAppApplication instances;
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "plan-db", null);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static PlanAppApplication getInstances() {
        return instances;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}

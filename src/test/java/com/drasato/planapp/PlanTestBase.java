package com.drasato.planapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.homepage.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

/**
 * Runs the app as its launcher does, with fresh singletons for each test's new application.
 */
public abstract class PlanTestBase {

    @Before
    public void resetSingletons() throws Exception {
        setStatic(DayPlanDaoManager.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts HomeActivity through the manifest's launcher intent. */
    protected HomeActivity launchHome() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent);
        HomeActivity activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the background work posted to it has been delivered. */
    protected static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10; i++) {
            looper.idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        looper.idle();
    }

    /** Settles until the condition holds, or fails after five seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            settle();
        }
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The plans stored for a day, read from the database. */
    protected static List<PlanModel> plansOf(LocalDate date) {
        PlanAppApplication.getInstances().getmDaoSession().clear();
        DayModel day = DayPlanDaoManager.getInstance().searchDayModel(dayId(date));
        return day == null ? java.util.Collections.<PlanModel>emptyList() : day.getPlans();
    }

    protected static long dayId(LocalDate date) {
        return date.getYear() * 10000L + date.getMonthValue() * 100 + date.getDayOfMonth();
    }
}

package com.drasato.planapp;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.addplan.fragment.TimePickerFragment;
import com.drasato.planapp.base.application.PlanAppApplication;
import com.drasato.planapp.base.model.DayModel;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.homepage.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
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

    /** Builds the activity that the app started last, from the intent it started it with. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the add-plan screen from today's add button on the home screen. */
    protected static AddPlanActivity openAddPlan(HomeActivity home) {
        click(dayPage(home, LocalDate.now()).findViewById(R.id.img_add_plan));
        return open(AddPlanActivity.class);
    }

    /** Chooses a remind time in the add-plan screen's time picker. */
    protected static void pickTime(AddPlanActivity add, int hour, int minute) {
        click(add.findViewById(R.id.layout_alarm_time));
        TimePickerFragment time = fragment(add, "time");
        time.vPickerHour.setCurrentPosition(hour, false);
        time.vPickerMinute.setCurrentPosition(minute, false);
        click(time.getView().findViewById(R.id.tv_commit));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(AppCompatActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the home screen's page for the date. */
    protected static View dayPage(AppCompatActivity activity, LocalDate date) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("day") == date.getDayOfMonth()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + date);
    }

    /** The shown rows of a day's list (its plan rows, without header, footer and empty view). */
    protected static List<View> rows(View page) {
        RecyclerView list = page.findViewById(R.id.list_main);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_time) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    protected static PlanModel plan(String content, LocalDate start, int repeatWeeks, int days,
                                     int hour, int minute, String tip, boolean alarmOn) {
        LocalDate end = start.plusDays(Math.max(days - 1, 0));
        return new PlanModel(null, null, content, start.getYear(), start.getMonthValue(), start.getDayOfMonth(),
                end.getYear(), end.getMonthValue(), end.getDayOfMonth(), 0, 0, alarmOn, repeatWeeks, days,
                hour, minute, System.nanoTime(), tip);
    }

    /** Stores a plan on every day of its rule, as saving it does, without the follow-up work. */
    protected static PlanModel insert(PlanModel plan) {
        DayPlanDaoManager.getInstance().insertData(plan, true);
        return plan;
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

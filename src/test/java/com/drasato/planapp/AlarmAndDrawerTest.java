/*
 * Robolectric tests that drive HomeActivity and AlarmManagerUtil and then check their effects
 * through Robolectric shadows: the AlarmManager's scheduled alarms, posted notifications, started
 * activities, dialogs and toasts. Plans are added through the add-plan screen or straight through
 * DayPlanDaoManager, and the tests wait for the resulting alarm changes with waitUntil. Other
 * tests cover the broadcast sent when an alarm fires, the first-run permission dialog and the ring
 * switch, the drawer rows, and exiting with two back presses.
 */
package com.drasato.planapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drasato.planapp.addplan.activity.AddPlanActivity;
import com.drasato.planapp.base.model.PlanModel;
import com.drasato.planapp.base.util.AlarmManagerUtil;
import com.drasato.planapp.base.util.DayPlanDaoManager;
import com.drasato.planapp.homepage.activity.HomeActivity;

import es.dmoral.prefs.Prefs;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

/** Alarms, the drawer and the first run. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndDrawerTest extends PlanTestBase {
    /**
     * Each test class instance takes the Robolectric application and its AlarmManager once;
     * alarms() reads that manager's shadow on every call, so it always sees the current list.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    private List<ScheduledAlarm> alarms() {
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    /**
     * Builds the exact millisecond an alarm is expected at: the current date moved by plusDays,
     * then set to hour:minute with seconds and milliseconds zeroed. For example, todayAt(10, 0, 1)
     * is tomorrow at 10:00:00.000. Calendar.add rolls over month and year ends.
     */
    private static long todayAt(int hour, int minute, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void savedPlanArmsItsAlarmAndDeletingTheDayCancelsIt() throws Exception {
        LocalDate today = LocalDate.now();
        HomeActivity home = launchHome();
        AddPlanActivity add = openAddPlan(home);
        ((EditText) add.findViewById(R.id.ed_content)).setText("吃药");
        pickTime(add, 23, 59);
        click(add.findViewById(R.id.tv_edit_or_commit));
        // Saving schedules the alarm asynchronously, so the test waits for it before checking that
        // it fires today at 23:59.
        waitUntil(() -> alarms().size() == 1);
        assertEquals(todayAt(23, 59, 0), alarms().get(0).triggerAtTime);

        PlanModel weekly = plan("周会", today, today.getDayOfWeek().getValue(), 7, 23, 58, "会议", true);
        DayPlanDaoManager.getInstance().insertData(weekly);
        waitUntil(() -> alarms().size() == 2);
        // After the second plan is inserted, its 23:58 alarm is the one the test expects at index
        // 0.
        assertEquals(todayAt(23, 58, 0), alarms().get(0).triggerAtTime);

        waitUntil(() -> rows(dayPage(home, today)).size() == 2);
        // Long-pressing the second row shows its delete button; confirming the dialog must leave
        // only the 23:58 alarm, so that row is the 23:59 plan.
        rows(dayPage(home, today)).get(1).findViewById(R.id.layout_main).performLongClick();
        settle();
        click(rows(dayPage(home, today)).get(1).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        waitUntil(() -> alarms().size() == 1);
        assertEquals(todayAt(23, 58, 0), alarms().get(0).triggerAtTime);

        // A delete started before an insert completes leaves the insert's alarm to be armed.
        PlanModel checkup = plan("复诊", today, 0, 1, 23, 59, "其他", true);
        DayPlanDaoManager.getInstance().insertData(checkup);
        DayPlanDaoManager.getInstance().deletePlanModelByDay(weekly.getSystemTime(), dayId(today));
        waitUntil(() -> alarms().size() == 1 && alarms().get(0).triggerAtTime == todayAt(23, 59, 0));
        // Deleting the whole plan cancels its alarm of today.
        DayPlanDaoManager.getInstance().deletePlanModel(checkup.getSystemTime());
        waitUntil(() -> plansOf(today).isEmpty() && alarms().isEmpty());

        // Launching home again must not start a second thread named GrayService: exactly one is
        // counted.
        launchHome();
        int threads = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            threads += "GrayService".equals(thread.getName()) ? 1 : 0;
        }
        assertEquals(1, threads);
    }

    @Test
    public void alarmTimesFollowTheirType() {
        // Both first calls use times that have already passed, the first at 00:00 and the second
        // at 00:00 on today's weekday, and the test expects neither to be scheduled.
        AlarmManagerUtil.setAlarm(app, 0, 0, 0, 1L, 0, "passed", 0);
        LocalDate today = LocalDate.now();
        AlarmManagerUtil.setAlarm(app, 2, 0, 0, 2L, today.getDayOfWeek().getValue(), "passed this week", 0);
        assertTrue(alarms().isEmpty());
        // Weekdays of tomorrow and six days ahead at 10:00 are each scheduled for their next date,
        // so two alarms are expected, tomorrow's first.
        AlarmManagerUtil.setAlarm(app, 2, 10, 0, 3L, today.plusDays(1).getDayOfWeek().getValue(), "tomorrow", 0);
        AlarmManagerUtil.setAlarm(app, 2, 10, 0, 4L, today.plusDays(6).getDayOfWeek().getValue(), "in six days", 0);
        assertEquals(2, alarms().size());
        assertEquals(todayAt(10, 0, 1), alarms().get(0).triggerAtTime);
        assertEquals(todayAt(10, 0, 6), alarms().get(1).triggerAtTime);
        // Cancelling by the id passed as the fifth argument (3) removes only tomorrow's alarm.
        AlarmManagerUtil.cancelAlarm(app, 3L);
        assertEquals(todayAt(10, 0, 6), alarms().get(0).triggerAtTime);
        assertEquals(1, alarms().size());
    }

    @Test
    public void firedAlarmRingsWithTheContentOnlyWhileTheRingIsOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManagerUtil.setAlarm(app, 2, 10, 0, 7L, LocalDate.now().plusDays(1).getDayOfWeek().getValue(), "交报告", 0);
        // The intent saved in the alarm's PendingIntent is what the system would broadcast when
        // the alarm fires, so sending it here stands in for the alarm going off.
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();
        // With the openRing preference false, the fired broadcast must post no notification at
        // all.
        Prefs.with(app).writeBoolean("openRing", false);
        app.sendBroadcast(fired);
        settle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        Prefs.with(app).writeBoolean("openRing", true);
        app.sendBroadcast(fired);
        settle();
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("交报告", shadowOf(notification).getContentText());
        // The notification carries the alarm's text as its content and is posted on a channel of
        // high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(notification.getChannelId()).getImportance());
    }

    @Test
    public void firstRunAsksForOverlayThenBatteryAndKeepsTheRingSwitch() {
        HomeActivity home = launchHome();
        CompoundButton ring = home.findViewById(R.id.btn_open_alarm);
        // On a first run the ring switch starts checked, and no settings screen is opened before
        // the dialog is confirmed.
        assertTrue(ring.isChecked());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Overlay permission is reported as missing, so confirming the dialog opens both the
        // overlay and the battery settings screens.
        ShadowSettings.setCanDrawOverlays(false);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        // The latest started activity comes first: the battery request follows the overlay request.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        // After the switch is turned off, a new launch must not show the dialog again, must still
        // request the battery exemption, and must show the switch as off.
        ring.setChecked(false);
        int dialogs = ShadowDialog.getShownDialogs().size();
        home = launchHome();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(((CompoundButton) home.findViewById(R.id.btn_open_alarm)).isChecked());
    }

    @Test
    public void drawerRowsShowTheirHints() {
        HomeActivity home = launchHome();
        // Earlier started activities are cleared so that the give-like click is the only intent
        // that getNextStartedActivity can return.
        shadowOf(app).clearNextStartedActivities();
        click(home.findViewById(R.id.img_setting));
        DrawerLayout drawer = home.findViewById(R.id.layout_drawer);
        // The drawer slides in as it is drawn, and nothing draws here: each step is what a frame does.
        for (int i = 0; i < 20; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(home.findViewById(R.id.layout_clean_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.layout_suggest));
        assertEquals("感谢您的建议，我们会继续改进", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.layout_update_version));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.layout_give_like));
        assertEquals("market://details?id=com.drasato.planapp", shadowOf(app).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that no installed activity handles fails,
        // which brings up the toast about the missing app market.
        shadowOf(app).checkActivities(true);
        click(home.findViewById(R.id.layout_give_like));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsMoveTheTaskBack() {
        // The clock is not advanced between the presses, so the second press falls inside the
        // two-second window.
        HomeActivity home = launchHome();
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }
}

package com.drasato.planapp.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasato.planapp.base.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * Arms and cancels the alarm of one plan on one day. The id (systemTime + dayId) keys the
 * PendingIntent, so cancelAlarm with the same id cancels that very alarm.
 */
public class AlarmManagerUtil {

    public static final String ALARM_ACTION = "com.drasato.planapp.ALARM";

    /**
     * Arms one alarm at hour:minute. Types 0 (once) and 1 (every day) ring today; type 2 (every
     * week) rings on the next day whose weekday is week, 1 Monday to 7 Sunday, today when it
     * matches. Nothing is armed when that moment has passed: the next day's alarms are set by
     * GrayService when the date changes.
     */
    public static void setAlarm(Context context, int type, int hour, int minute, long id, int week,
                                String content, int soundOrVibrator) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type == 2) {
            // Calendar counts Sunday 1 to Saturday 7, so Monday (1) is 2 and Sunday (7) is 1.
            c.add(Calendar.DATE, (week % 7 + 1 - c.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        }
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            return;
        }
        Intent intent = getAlarmIntent(context, id);
        intent.putExtra("content", content);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        getAlarmManager(context).setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
    }

    public static void cancelAlarm(Context context, long id) {
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) id, getAlarmIntent(context, id), PendingIntent.FLAG_UPDATE_CURRENT);
        getAlarmManager(context).cancel(pi);
        pi.cancel();
    }

    private static Intent getAlarmIntent(Context context, long id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ALARM_ACTION);
        // The id in the data keeps two alarms apart even where their request codes collide.
        intent.setData(Uri.parse("planapp://alarm/" + id));
        intent.putExtra("id", id);
        return intent;
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}

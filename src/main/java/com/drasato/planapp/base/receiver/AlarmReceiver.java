/*
 * Turns an alarm broadcast into a high-priority notification that shows the intent's "content"
 * extra, unless the "openRing" preference reads false. On Android O and later it first registers
 * the channel the notification is posted on. The intent's "id" extra becomes the notification id,
 * so a later alarm with the same id replaces the notification shown before.
 */
package com.drasato.planapp.base.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.drasato.planapp.R;

import es.dmoral.prefs.Prefs;

/**
 * Receives a plan's alarm and, while the drawer's ring switch ("openRing") is on, tells the user
 * the plan's content with a ringing notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "plan_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before the notification manager is touched, so nothing is registered or posted
        // while the switch is off.
        if (!Prefs.with(context).readBoolean("openRing")) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; this runs on every alarm, and creating a
        // channel id that already exists does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.plan_remind), NotificationManager.IMPORTANCE_HIGH));
        }
        // soundOrVibrator 0 rings; any other value rings and vibrates.
        int defaults = intent.getIntExtra("soundOrVibrator", 0) == 0
                ? Notification.DEFAULT_SOUND : Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // The defaults and priority set here act before Android O; from O on, the channel's high
        // importance takes their place.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.img_tip_other)
                .setContentTitle(context.getString(R.string.plan_remind))
                .setContentText(intent.getStringExtra("content"))
                .setDefaults(defaults)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();
        // The long id is cast to int, which keeps its low 32 bits, and a missing extra gives 0.
        manager.notify((int) intent.getLongExtra("id", 0), notification);
    }
}

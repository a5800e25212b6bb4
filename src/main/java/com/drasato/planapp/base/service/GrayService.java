package com.drasato.planapp.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drasato.planapp.base.util.DayPlanDaoManager;

import org.threeten.bp.LocalDate;

/**
 * The service the app keeps running for its alarms: its thread sets each new day's alarms when
 * the date changes.
 */
public class GrayService extends Service {

    private static final long CHECK_INTERVAL = 60 * 1000;
    private static Thread thread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startThread();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the date-watching thread once, however often it is called.
     */
    public static synchronized void startThread() {
        if (thread != null) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LocalDate today = LocalDate.now();
                while (true) {
                    try {
                        Thread.sleep(CHECK_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (!today.equals(LocalDate.now())) {
                        today = LocalDate.now();
                        DayPlanDaoManager.getInstance().openAllAlarm();
                    }
                }
            }
        }, "GrayService");
        thread.setDaemon(true);
        thread.start();
    }
}

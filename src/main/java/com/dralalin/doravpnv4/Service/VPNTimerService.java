/*
 * A started service drives a one-second loop on the main looper. onCreate creates the channel and
 * runs the first tick, and each tick then reposts itself. onDestroy breaks the loop and clears the
 * notification.
 */
package com.dralalin.doravpnv4.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

/**
 * Counts the connected time while the VPN is on and shows it as HH:MM:SS in an ongoing
 * notification, once a second. Stopping the service ends the count and removes the notification.
 */
public class VPNTimerService extends Service {
    private static final String CHANNEL = "vpn_timer";
    private static final int NOTIFICATION_ID = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotificationManager manager;
    /**
     * Starts at -1 so that the first tick, run straight from onCreate, shows 00:00:00.
     */
    private long seconds = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // Example: seconds = 3725 gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, so
            // 01:02:05. %02d is only a minimum width, so 100 hours shows as 100:00:00.
            String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            // The same id is used each time, so the one notification is updated in place, and
            // alerting only once keeps the updates silent.
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(VPNTimerService.this, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_lock_lock)
                    .setContentTitle("VPN connected")
                    .setContentText(time)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .build());
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8, and the channel must exist before the first notify,
        // which follows right after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "VPN timer", NotificationManager.IMPORTANCE_LOW));
        }
        tick.run();
    }

    @Override
    public void onDestroy() {
        // The pending tick is removed before cancelling, so it can't post the notification again.
        handler.removeCallbacks(tick);
        manager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

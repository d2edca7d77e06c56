/*
 * Drives VPNTimerService under Robolectric by advancing the main looper's virtual clock, then
 * reads the notification that the service posted. It checks the elapsed-time text and the ongoing
 * flag. It then destroys the service and checks that the notification is gone and nothing is left
 * queued.
 */
package com.dralalin.doravpnv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dralalin.doravpnv4.Service.VPNTimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VPNTimerServiceTest {

    @Test
    public void countsOnceASecondUntilStopped() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<VPNTimerService> timer = Robolectric.buildService(VPNTimerService.class).create().startCommand(0, 1);
        // 3725 ms covers three whole seconds and part of a fourth, so a once-a-second count must
        // show 00:00:03, not 00:00:04.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3725));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("00:00:03", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // One more hour brings the total to 3603.725 s, which reads as 01:00:03 in
        // hours:minutes:seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        assertEquals("01:00:03", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        timer.destroy();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // An idle looper here means no further tick is still posted once the service is destroyed.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}

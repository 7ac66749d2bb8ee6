/*
 * Checks the reminder path: setting up SplashActivity must leave an alarm scheduled, firing that
 * alarm must post exactly one notification on MyReceiver_status.CHANNEL_ID, and that
 * notification's content intent must open SplashActivity.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MyReceiver_statusTest {

    @Test
    public void theDailyAlarmPostsAReminderThatOpensTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Sends the next scheduled alarm's PendingIntent directly instead of moving the clock
        // forward, so the test depends on setup having scheduled an alarm.
        shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // The broadcast is handled on the main looper, so the looper has to be idled before any
        // notification can exist.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MyReceiver_status.CHANNEL_ID, notification.getChannelId());
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Checks the splash screen's start-up rules. With no interstitial fill, Splash_Activity1 opens
 * once, after 3 seconds, and the splash finishes. With fill, it opens at once and the ad is shown.
 * Each launch also flips the "IsAd" preference and schedules one daily RTC_WAKEUP alarm at 18:30
 * that targets MyReceiver_status. A last check pins the clock to 20:00 so that the trigger must
 * fall after the launch time.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_services.MyReceiver_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void noFill() {
        InterstitialAd.fill = false;
    }

    @Test
    public void withoutAdFillOpensSplashOneOnceAfterThreeSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started before the delay runs out.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // idleFor moves the paused main looper's clock ahead 3 seconds and runs every task that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Splash_Activity1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A late ad load, followed by 3 more seconds, must start no second activity, so the open
        // happens only once.
        splash.interstitial.loadAd(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withAdFillOpensSplashOneShowsTheAdAndFinishesWhenItCloses() {
        InterstitialAd.fill = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(Splash_Activity1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // isLoaded being false after setup shows that the loaded ad was already shown.
        assertFalse("shown", splash.interstitial.isLoaded());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void everyLaunchFlipsIsAdAndSetsTheDailyReminder() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The defaults passed to getBoolean are the opposite of the expected value, so each assert
        // proves the stored value. The first launch stores false, and the second launch flips it
        // to true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsAd", true));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsAd", false));

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // Two launches leave a single scheduled alarm, so setting the reminder again does not add
        // a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // HOUR_OF_DAY and MINUTE are read in the default time zone, the same zone the app used
        // when it set 18:30.
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(MyReceiver_status.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Launched at 20:00, the reminder is tomorrow's 18:30: one already past would fire at once.
        long now = Calendar.getInstance().getTimeInMillis(), day = AlarmManager.INTERVAL_DAY;
        // Local time of day is now plus the zone offset, modulo one day, so this offset makes it
        // 20:00. For example, at 03:00 UTC, floorMod(20h − 3h, 24h) is 17h, which the next line
        // turns into −7h, and 03:00 − 7h is 20:00.
        long offset = Math.floorMod(20 * day / 24 - now, day);
        TimeZone zone = TimeZone.getDefault();
        // Offsets above 12 hours are taken one day back, so the raw offset stays within ±12 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "at 20:00"));
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
        } finally {
            // The original zone is restored in finally, so the following asserts and later tests
            // run in it even if setup throws.
            TimeZone.setDefault(zone);
        }
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() > now);
    }
}

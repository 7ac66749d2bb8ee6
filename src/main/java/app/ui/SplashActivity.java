/*
 * Launch screen. On each start it flips a stored boolean preference and schedules a daily
 * repeating broadcast to MyReceiver_status at 18:30 local time. It then begins loading an AdMob
 * interstitial, whose SplashScreenAdCallback receives the ad events.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.splash.ads.SplashScreenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_services.MyReceiver_status;

public class SplashActivity extends AppCompatActivity {

    public Context context;
    public Activity activity;
    public boolean shouldOpenNext = true;
    public InterstitialAd interstitial;

    public static String secretKey = "YOUR_SECRET_KEY";
    public static String secretCode = "YOUR_SECRET_CODE";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        ButterKnife.bind(this);

        context = this;
        activity = this;


        // Flip the "IsAd" flag on every launch
        SharedPreferences.Editor editor = null;
        // The default is true, so the first launch stores false, the second true, and so on in
        // turn.
        if (PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getBoolean("IsAd", true)) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("IsAd", false);

        } else {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("IsAd", true);

        }
        // commit writes the preference synchronously before the method continues.
        editor.commit();


        // The trigger is the next 18:30:00 local time: today, or tomorrow once today's has passed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_MONTH, 1);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyReceiver_status.class);

        // The same request code and intent give an equal PendingIntent on every launch, so
        // setRepeating replaces the earlier alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP counts wall-clock time and can wake the device. INTERVAL_DAY repeats the
        // alarm every 24 hours from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        // The callback gets this activity so it can act on it when the ad loads, fails or closes.
        interstitial.setAdListener(new SplashScreenAdCallback(this));
        interstitial.loadAd(new AdRequest.Builder().build());

    }
}

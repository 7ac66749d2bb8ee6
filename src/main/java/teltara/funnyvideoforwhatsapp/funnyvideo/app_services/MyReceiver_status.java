/*
 * Builds and posts one reminder notification each time its broadcast arrives. On Android O and
 * later it first registers the channel the notification goes to. It then wraps a launch of
 * SplashActivity in a PendingIntent and posts the notification under a fixed id.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.ui.SplashActivity;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

/**
 * Receives the daily 18:30 alarm that SplashActivity sets and posts a reminder whose tap opens the
 * app.
 */
public class MyReceiver_status extends BroadcastReceiver {

    /**
     * Channel id shared by the channel created below and by the builder; on Android O and later a
     * notification is only shown on a channel that exists, so both must match.
     */
    public static final String CHANNEL_ID = "daily_videos";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one again with the same id updates the
            // existing channel, so doing it on every alarm does not add channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent open = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context; with CLEAR_TASK
        // any screens already in the app's task are dropped, so the tap starts fresh at
        // SplashActivity.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.splash)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // With the fixed id 1, a new reminder replaces one that was not dismissed instead of
        // adding a second.
        manager.notify(1, builder.build());
    }
}

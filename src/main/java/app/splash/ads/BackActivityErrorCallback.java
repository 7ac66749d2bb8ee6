/*
 * When an ad fails to load, shows a short toast on the held BackActivity that carries the numeric
 * error code; no retry or navigation follows.
 */
package app.splash.ads;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.BackActivity;

public class BackActivityErrorCallback extends AdListener {

    public final BackActivity activity;

    public BackActivityErrorCallback(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String errorMessage = "Failed to load native ad: " +errorCode;
        // The activity is the Context the toast needs; with LENGTH_SHORT the message disappears on
        // its own.
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}

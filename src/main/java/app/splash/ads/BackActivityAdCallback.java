package app.splash.ads;

import com.google.android.gms.ads.VideoController;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.BackActivity;

/**
 * Holds the BackActivity for these callbacks. onVideoEnd() has an empty body, so that event does nothing.
 */
public class BackActivityAdCallback extends VideoController.VideoLifecycleCallbacks {

    public final BackActivity activity;

    public BackActivityAdCallback(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {

    }
}

package app.splash.touch;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity_2;

/**
 * Takes over a Splash two view's touches: lifting the finger opens the main screen, then shows the
 * interstitial if one is loaded.
 */
public class Splash2TouchHandler implements View.OnTouchListener {

    public final Splash_Activity_2 activity;

    public Splash2TouchHandler(Splash_Activity_2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startActivity(new Intent(activity, MainActivity_status.class));
            if (activity.interstitial.isLoaded()) {
                activity.interstitial.show();
            }
        }
        return false;
    }
}

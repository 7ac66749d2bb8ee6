/*
 * A touch on the view swaps in a new Splash2TouchHandler as its touch listener, so that handler
 * receives the view's later touch events in place of this listener.
 */
package app.splash.ads;

import android.view.MotionEvent;
import android.view.View;

import app.splash.touch.Splash2TouchHandler;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity_2;

public class Splash2TouchListener6 implements View.OnTouchListener {

    public final Splash_Activity_2 activity;

    public Splash2TouchListener6(Splash_Activity_2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(new Splash2TouchHandler(activity));
        // Returning false leaves this event unconsumed, so the view still handles it normally.
        return false;
    }
}

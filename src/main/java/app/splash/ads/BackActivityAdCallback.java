package app.splash.ads;

import e.e.b.b.a.q;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.BackActivity;

/**
 * Holds the BackActivity for these callbacks. a() has an empty body, so that event does nothing.
 */
public class BackActivityAdCallback extends q.a {

    public final BackActivity activity;

    public BackActivityAdCallback(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }
}

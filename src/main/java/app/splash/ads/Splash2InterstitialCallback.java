package app.splash.ads;

import e.e.b.b.a.c_2;
import e.e.b.b.a.e_2;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity_2;

public class Splash2InterstitialCallback extends c_2 {

    public final Splash_Activity_2 activity;

    public Splash2InterstitialCallback(Splash_Activity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void g() {

    }

    @Override
    public void b() {
        // Passes a newly built e_2 to interstitial.b. g and h have empty bodies.
        activity.interstitial.b(new e_2.a().a());
    }

    @Override
    public void h() {

    }
}

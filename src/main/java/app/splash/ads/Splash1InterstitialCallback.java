package app.splash.ads;

import e.e.b.b.a.c_2;
import e.e.b.b.a.e_2;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

public class Splash1InterstitialCallback extends c_2 {

    public final Splash_Activity1 activity;

    public Splash1InterstitialCallback(Splash_Activity1 activity) {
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

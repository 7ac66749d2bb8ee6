package app.splash.ads;

import e.e.b.b.a.c_2;
import e.e.b.b.a.e_2;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.BackActivity;

public class BackActivityInterstitialCallback extends c_2 {

    public final BackActivity activity;

    public BackActivityInterstitialCallback(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {

    }

    @Override
    public void b() {
        // Order matters here: interstitial.b gets a newly built e_2 first, and only then does the
        // activity continue.
        activity.interstitial.b(new e_2.a().a());
        activity.continueAfterAd();
    }

    @Override
    public void h() {

    }
}

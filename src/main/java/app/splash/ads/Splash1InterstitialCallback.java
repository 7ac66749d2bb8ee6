/*
 * AdMob listener for Splash_Activity1's interstitial that reloads on close, so the activity's
 * shared interstitial field holds a newly requested ad after each dismissal and has one ready to
 * show again.
 */
package app.splash.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

public class Splash1InterstitialCallback extends AdListener {

    public final Splash_Activity1 activity;

    public Splash1InterstitialCallback(Splash_Activity1 activity) {
        // Kept so the callback can reach the activity's public interstitial field.
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // Passes a newly built AdRequest to interstitial.loadAd. onAdLoaded and onAdOpened have empty
        // bodies.
        activity.interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdOpened() {

    }
}

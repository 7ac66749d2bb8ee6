/*
 * AdMob listener for Splash_Activity_2's interstitial that reloads on close, so the activity's
 * shared interstitial field gets a new ad request after each dismissal and can be shown again
 * later.
 */
package app.splash.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity_2;

public class Splash2InterstitialCallback extends AdListener {

    public final Splash_Activity_2 activity;

    public Splash2InterstitialCallback(Splash_Activity_2 activity) {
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

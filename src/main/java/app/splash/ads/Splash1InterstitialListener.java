/*
 * Audience Network interstitial listener for Splash_Activity1 in which all six callbacks have
 * empty bodies, so display, dismissal, error, load, click and impression events cause no action.
 */
package app.splash.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

public class Splash1InterstitialListener implements InterstitialAdListener {

    public final Splash_Activity1 activity;

    public Splash1InterstitialListener(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Dismissal triggers no reload or navigation from this listener.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * An error is neither logged nor shown to the user here.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

/*
 * Listens to the Facebook interstitial for MainActivity_status. Only dismissal does anything: it
 * reloads the ad, removes any queued showAdTask run from the activity's handler, and sets
 * adScheduled to true. Every other callback is empty.
 */
package app.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

public class MainAdListener implements InterstitialAdListener {
    public final MainActivity_status activity;

    @Override
    public void onInterstitialDismissed(Ad fbInterstitial1) {
        activity.fbInterstitial.loadAd();
        activity.handler.removeCallbacks(activity.showAdTask);
        activity.adScheduled = true;
    }

    public MainAdListener(MainActivity_status mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad fbInterstitial1) {}
    @Override
    public void onError(Ad fbInterstitial1, AdError err) {}
    @Override
    public void onAdLoaded(Ad fbInterstitial1) {}
    @Override
    public void onAdClicked(Ad fbInterstitial1) {}
    @Override
    public void onLoggingImpression(Ad fbInterstitial1) {}
}

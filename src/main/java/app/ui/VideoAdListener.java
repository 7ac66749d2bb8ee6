/*
 * Facebook interstitial listener for VideoplayerActivity. Every callback is empty, and the stored
 * activity reference is never read.
 */
package app.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

public class VideoAdListener implements InterstitialAdListener {
    public final VideoplayerActivity activity;

    public VideoAdListener(VideoplayerActivity videoplayerActivity) {
        this.activity = videoplayerActivity;
    }

    @Override
    public void onAdLoaded(Ad fbInterstitial1) {}

    @Override
    public void onAdClicked(Ad fbInterstitial1) {}

    @Override
    public void onLoggingImpression(Ad fbInterstitial1) {}

    @Override
    public void onInterstitialDisplayed(Ad fbInterstitial1) {}

    @Override
    public void onInterstitialDismissed(Ad fbInterstitial1) {}

    /**
     * Load errors are ignored here, so a failed ad leaves no effect through this listener.
     */
    @Override
    public void onError(Ad fbInterstitial1, AdError err) {}
}

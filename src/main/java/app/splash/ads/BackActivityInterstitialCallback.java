package app.splash.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.BackActivity;

public class BackActivityInterstitialCallback extends AdListener {

    public final BackActivity activity;

    public BackActivityInterstitialCallback(BackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        // Order matters here: interstitial.loadAd gets a newly built AdRequest first, and only then does the
        // activity continue.
        activity.interstitial.loadAd(new AdRequest.Builder().build());
        activity.continueAfterAd();
    }

    @Override
    public void onAdOpened() {

    }
}

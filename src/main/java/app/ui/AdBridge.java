package app.ui;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

public class AdBridge extends com.google.android.gms.ads.AdListener {
    public final MainActivity_status activity;

    public AdBridge(MainActivity_status mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Delegates to loadInterstitial for the held activity; onAdLoaded and onAdOpened do nothing.
     */
    @Override
    public void onAdClosed() {
        MainActivity_status.loadInterstitial(activity);
    }

    @Override
    public void onAdLoaded() {}
    @Override
    public void onAdOpened() {}
}

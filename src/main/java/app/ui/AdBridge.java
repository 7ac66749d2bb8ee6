package app.ui;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

public class AdBridge extends e.e.b.b.a.c_2 {
    public final MainActivity_status activity;

    public AdBridge(MainActivity_status mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Delegates to loadInterstitial for the held activity; g and h do nothing.
     */
    @Override
    public void b() {
        MainActivity_status.loadInterstitial(activity);
    }

    @Override
    public void g() {}
    @Override
    public void h() {}
}

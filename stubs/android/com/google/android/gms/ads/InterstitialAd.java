// Stand-in for Google Mobile Ads (an ad service, not served here): a load reports no fill unless a
// test sets fill; a loaded ad, when shown, reports opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** Test switch: false (the default) answers every load with no fill. */
    public static boolean fill;

    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = fill;
        if (loaded) listener.onAdLoaded();
        else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}

// Stand-in for Facebook Audience Network (an ad service, not served here): a load reports an error
// unless a test sets fill; a loaded ad, when shown, reports displayed and then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /** Test switch: false (the default) answers every load with AdError.NO_FILL. */
    public static boolean fill;

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = fill;
        if (listener == null) return;
        if (loaded) listener.onAdLoaded(this);
        else listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}

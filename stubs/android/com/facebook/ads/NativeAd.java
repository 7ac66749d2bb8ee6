// Stand-in for Facebook Audience Network (an ad service, not served here): a load reports an error
// unless a test sets fill; a loaded ad offers fixed stand-in texts and reports clicks on the views
// registered for interaction.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /** Test switch: false (the default) answers every load with AdError.NO_FILL. */
    public static boolean fill;

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {}

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (fill) listener.onAdLoaded(this);
        else listener.onError(this, AdError.NO_FILL);
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdBodyText() {
        return "Stand-in ad body";
    }

    public String getAdSocialContext() {
        return "Stand-in social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }
}

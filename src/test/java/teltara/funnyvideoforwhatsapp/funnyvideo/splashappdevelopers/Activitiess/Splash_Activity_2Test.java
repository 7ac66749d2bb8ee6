/*
 * Tests Splash two's Facebook native ad slot and its navigation. NativeAd's fill switch chooses
 * between the banner fallback and one filled ad unit, and touches and back presses are checked
 * through the activities they start.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

@RunWith(RobolectricTestRunner.class)
public class Splash_Activity_2Test {

    @After
    public void noFill() {
        NativeAd.fill = false;
    }

    @Test
    public void aFailedNativeAdShowsTheBannerLayoutInstead() {
        Splash_Activity_2 splash = Robolectric.buildActivity(Splash_Activity_2.class).setup().get();

        // With fill false the load answers with AdError.NO_FILL, and the activity falls back to
        // the visible bannerLayout with nothing added to the native container.
        assertEquals(View.VISIBLE, splash.bannerLayout.getVisibility());
        assertEquals(0, ((LinearLayout) splash.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void aLoadedNativeAdFillsOneAdUnit() {
        NativeAd.fill = true;
        Splash_Activity_2 splash = Robolectric.buildActivity(Splash_Activity_2.class).setup().get();

        LinearLayout container = splash.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        NativeAd nativeAd = splash.nativeAd;
        // Each label must hold the fixed text NativeAd returns, for example "Sponsored" for the
        // sponsored label and "Open" for the call to action.
        assertEquals(nativeAd.getAdvertiserName(), text(ad, R.id.native_ad_title));
        assertEquals(nativeAd.getAdBodyText(), text(ad, R.id.native_ad_body));
        assertEquals(nativeAd.getAdSocialContext(), text(ad, R.id.native_ad_social_context));
        assertEquals(nativeAd.getSponsoredTranslation(), text(ad, R.id.native_ad_sponsored_label));
        assertEquals(nativeAd.getAdCallToAction(), text(ad, R.id.native_ad_call_to_action));
        assertTrue(((LinearLayout) ad.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void aTapOnAnyOfTheSixViewsOpensTheMainScreenAndBackOpensTheExitScreen() {
        Splash_Activity_2 splash = Robolectric.buildActivity(Splash_Activity_2.class).setup().get();
        // Every one of these six views must open the main screen. No interstitial is shown because
        // InterstitialAd.fill is false by default, so isLoaded answers false.
        int[] views = {R.id.splash2_logo, R.id.splash2_app_name, R.id.splash2_tap_text, R.id.splash2_start,
                R.id.splash2_card, R.id.splash2_root};
        for (int id : views) {
            View view = splash.findViewById(id);
            // Splash2TouchHandler acts only on ACTION_UP, so a full DOWN then UP gesture is sent.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by this view.
            assertEquals(MainActivity_status.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }

        splash.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the text of a TextView inside the ad view as a String, for comparison with NativeAd's
     * getters.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

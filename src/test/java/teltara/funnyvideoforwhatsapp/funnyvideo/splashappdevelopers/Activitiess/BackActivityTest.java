/*
 * Drives the exit screen BackActivity through the Google ad classes, whose static fill switches
 * decide whether the native ad and the interstitial load. Each test then reads the outcome from
 * the toast, the ad callbacks, the finishing flag or the next started activity.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.splash.ads.BackActivityAdCallback;
import app.splash.ads.BackActivityInterstitialCallback;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    /**
     * Both switches are static, so without this reset a test that sets them would change what the
     * next test's activity loads.
     */
    @After
    public void noFill() {
        InterstitialAd.fill = false;
        AdLoader.fill = null;
    }

    @Test
    public void theNativeAdFailureShowsAToastAndALoadedOneGetsTheVideoCallback() {
        Robolectric.buildActivity(BackActivity.class).setup();
        // With AdLoader.fill null, the load calls onAdFailedToLoad with ERROR_CODE_NO_FILL, which
        // is 3, and that is the number the toast shows.
        assertEquals("Failed to load native ad: 3", ShadowToast.getTextOfLatestToast());

        AdLoader.fill = new UnifiedNativeAd();
        Robolectric.buildActivity(BackActivity.class).setup();
        assertTrue(AdLoader.fill.getVideoController().getVideoLifecycleCallbacks() instanceof BackActivityAdCallback);
    }

    @Test
    public void yesWithoutALoadedAdClosesTheApp() {
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        exit.findViewById(R.id.btnYes).performClick();

        assertTrue(exit.isFinishing());
    }

    @Test
    public void yesWithALoadedAdShowsItReloadsItAndClosesTheApp() {
        InterstitialAd.fill = true;
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        boolean[] opened = {false};
        // Subclassing the app's own callback keeps its inherited handling and only records that
        // onAdOpened ran.
        exit.interstitial.setAdListener(new BackActivityInterstitialCallback(exit) {
            @Override
            public void onAdOpened() {
                opened[0] = true;
            }
        });

        exit.findViewById(R.id.btnYes).performClick();

        assertTrue(opened[0]);
        // InterstitialAd.show clears loaded before it calls onAdOpened and onAdClosed, so true
        // here means a new load ran after the show while fill was still true.
        assertTrue(exit.interstitial.isLoaded());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noGoesBackToSplashTwo() {
        Splash_Activity_2 splash = Robolectric.buildActivity(Splash_Activity_2.class).setup().get();
        splash.onBackPressed();
        // BackActivity is built from the intent Splash two actually started, so it runs on the
        // same path as a real back press.
        Intent toExit = shadowOf(splash).getNextStartedActivity();
        BackActivity exit = Robolectric.buildActivity(BackActivity.class, toExit).setup().get();

        exit.findViewById(R.id.btnNo).performClick();

        assertTrue(exit.isFinishing());
        // No must close only the exit screen: nothing new is started, and Splash two stays open
        // beneath it.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}

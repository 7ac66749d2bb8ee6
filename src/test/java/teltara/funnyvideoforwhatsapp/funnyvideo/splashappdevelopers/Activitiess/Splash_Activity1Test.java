/*
 * Tests Splash one's Start button on both sides of the permission check. Without the four
 * permissions it only asks for them; with them it opens Splash two and shows the Google
 * interstitial that the fill switch let load.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.splash.ads.Splash1InterstitialCallback;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

@RunWith(RobolectricTestRunner.class)
public class Splash_Activity1Test {

    /**
     * InterstitialAd.fill is static, and resetting it keeps a loaded ad from carrying into later
     * tests.
     */
    @After
    public void noFill() {
        InterstitialAd.fill = false;
    }

    @Test
    public void startWithoutThePermissionsAsksForThemAndStays() {
        Splash_Activity1 splash = Robolectric.buildActivity(Splash_Activity1.class).setup().get();
        splash.findViewById(R.id.btnStart).performClick();

        assertEquals(200, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with the system's
        // REQUEST_PERMISSIONS action, so that intent is read first. The null after it shows that
        // Splash two was not opened.
        assertEquals("the system's permission dialog", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startWithThePermissionsOpensSplashTwoAndShowsTheLoadedAdThenReloadsIt() {
        InterstitialAd.fill = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splash_Activity1 splash = Robolectric.buildActivity(Splash_Activity1.class).setup().get();
        boolean[] opened = {false};
        splash.interstitial.setAdListener(new Splash1InterstitialCallback(splash) {
            @Override
            public void onAdOpened() {
                opened[0] = true;
            }
        });

        splash.findViewById(R.id.btnStart).performClick();

        assertEquals(Splash_Activity_2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opened[0]);
        // InterstitialAd.show clears loaded, so a true answer here proves that the inherited close
        // handling loaded the ad again while fill was still true.
        assertTrue("loaded again when closed", splash.interstitial.isLoaded());
    }
}

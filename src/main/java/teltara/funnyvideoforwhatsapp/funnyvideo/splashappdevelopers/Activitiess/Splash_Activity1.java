/*
 * First launch screen. On creation it loads an AdMob and a Facebook interstitial and hands the
 * Start button to Splash1ClickListener. The two helpers are static and take the activity as an
 * argument, so code outside the activity can call them. ensureStoragePermission checks or requests
 * storage access, and openSplashTwo moves on.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.ads.Splash1ClickListener;
import app.splash.ads.Splash1InterstitialCallback;
import app.splash.ads.Splash1InterstitialListener;
import app.util.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

/**
 * First start screen. Its Start button asks for the storage permissions when they are missing,
 * otherwise opens Splash two.
 */
public class Splash_Activity1 extends AppCompatActivity {

    public InterstitialAd interstitial;
    /**
     * Loaded together with the AdMob ad, but openSplashTwo shows only the AdMob one.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new Splash1InterstitialCallback(this));
        interstitial.loadAd(new AdRequest.Builder().build());

        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial1));
        fbInterstitial.setAdListener(new Splash1InterstitialListener(this));
        fbInterstitial.loadAd();

        findViewById(R.id.btnStart).setOnClickListener(new Splash1ClickListener(this));
    }

    /**
     * True when the permissions are already granted. Otherwise they are requested (request code
     * 200) and false is returned.
     */
    public static boolean ensureStoragePermission(Splash_Activity1 activity) {
        if (AppUtils.hasPermissions(activity)) {
            return true;
        }
        // The user answers the request asynchronously, so false means not yet granted rather than
        // refused.
        AppUtils.requestPermissions(activity);
        return false;
    }

    public static void openSplashTwo(Splash_Activity1 activity) {
        // The next screen is started before the ad is shown, so closing the ad reveals Splash two
        // rather than this screen.
        activity.startActivity(new Intent(activity, Splash_Activity_2.class));
        if (activity.interstitial.isLoaded()) {
            activity.interstitial.show();
        }
    }
}

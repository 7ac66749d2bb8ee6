/*
 * Exit confirmation screen that starts loading an interstitial and a native ad as soon as it
 * opens, and sends both of its buttons to one click handler. The interstitial's listener is given
 * this activity, so the ad and the public continueAfterAd step work on the same screen.
 * continueAfterAd is called directly when Yes is tapped and no ad is ready.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.ads.BackActivityAdCallback;
import app.splash.ads.BackActivityErrorCallback;
import app.splash.ads.BackActivityInterstitialCallback;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

/**
 * Exit screen. Yes shows the interstitial if one is loaded and then closes the app; No goes back
 * to Splash two.
 */
public class BackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public so that the ad callbacks built in onCreate can reach it; a new ad object is made on
     * each onCreate.
     */
    public InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new BackActivityInterstitialCallback(this));
        // Loading starts at once so that an ad may be ready by the time Yes is tapped; Yes does
        // not wait for one that is still loading.
        interstitial.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.AdMob_NativeAd))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Only the video lifecycle of a loaded native ad is hooked up here; load
                        // failures go to the error callback set just below.
                        ad.getVideoController().setVideoLifecycleCallbacks(new BackActivityAdCallback(BackActivity.this));
                    }
                })
                .withAdListener(new BackActivityErrorCallback(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than btnYes counts as No; this listener is registered only on btnYes and
        // btnNo, so that means btnNo.
        if (v.getId() == R.id.btnYes) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                continueAfterAd();
            }
        } else {
            // finish returns to the screen that started this one, which is Splash two when its
            // back press opened it.
            finish();
        }
    }

    /**
     * Closes every screen of the app.
     */
    public void continueAfterAd() {
        finishAffinity();
    }
}

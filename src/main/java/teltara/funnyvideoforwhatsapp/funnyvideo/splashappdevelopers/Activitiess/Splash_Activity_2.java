/*
 * Second launch screen. It loads an AdMob interstitial and a Facebook native ad, then puts a
 * separate touch listener on each of six views, from the logo to the page root. Its public fields
 * are shared with those listeners and with the native-ad listener, all of which receive this
 * activity. Back does not leave the screen but opens BackActivity on top of it.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.ads.Splash2InterstitialCallback;
import app.splash.ads.Splash2NativeAdListener;
import app.splash.ads.Splash2TouchListener;
import app.splash.ads.Splash2TouchListener2;
import app.splash.ads.Splash2TouchListener3;
import app.splash.ads.Splash2TouchListener4;
import app.splash.ads.Splash2TouchListener5;
import app.splash.ads.Splash2TouchListener6;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

/**
 * Second start screen: a native ad (or the banner layout when it fails), and a tap anywhere on the
 * page opens the main screen. Back opens the exit screen.
 */
public class Splash_Activity_2 extends AppCompatActivity {

    public InterstitialAd interstitial;
    /**
     * Looked up before any ad listener is attached, so it is already set when one of them runs.
     */
    public LinearLayout bannerLayout;
    public LinearLayout nativeAdContainer;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        bannerLayout = findViewById(R.id.banner_layout);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new Splash2InterstitialCallback(this));
        interstitial.loadAd(new AdRequest.Builder().build());

        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new Splash2NativeAdListener(this));
        nativeAd.loadAd();

        // The children get listeners as well as the root, because the root's listener does not see
        // touches that a child view handles itself.
        findViewById(R.id.splash2_logo).setOnTouchListener(new Splash2TouchListener(this));
        findViewById(R.id.splash2_app_name).setOnTouchListener(new Splash2TouchListener2(this));
        findViewById(R.id.splash2_tap_text).setOnTouchListener(new Splash2TouchListener3(this));
        findViewById(R.id.splash2_start).setOnTouchListener(new Splash2TouchListener4(this));
        findViewById(R.id.splash2_card).setOnTouchListener(new Splash2TouchListener5(this));
        findViewById(R.id.splash2_root).setOnTouchListener(new Splash2TouchListener6(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays in the stack under the exit
        // screen and that screen's No button returns here.
        startActivity(new Intent(this, BackActivity.class));
    }
}

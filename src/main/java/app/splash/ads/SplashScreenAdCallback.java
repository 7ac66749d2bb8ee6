/*
 * Drives navigation from SplashActivity to Splash_Activity1 based on the interstitial's outcome.
 * The shared shouldOpenNext flag is cleared before starting the next activity, so navigation
 * happens at most once between the failure and load paths.
 */
package app.splash.ads;

import android.content.Intent;
import android.os.Handler;

import app.ui.SplashActivity;

import com.google.android.gms.ads.AdListener;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

public class SplashScreenAdCallback extends AdListener {

    public final SplashActivity screen;

    public SplashScreenAdCallback(SplashActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure it waits 3000 ms on the calling thread's looper, then opens Splash_Activity1
        // and finishes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (screen.shouldOpenNext) {
                    screen.shouldOpenNext = false;
                    screen.startActivity(new Intent(screen, Splash_Activity1.class));
                    screen.finish();
                }
            }
        }, 3000L);
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        // Acts only when interstitial.isLoaded() is true and navigation hasn't happened yet.
        if (screen.interstitial.isLoaded()) {
            if (screen.shouldOpenNext) {
                screen.shouldOpenNext = false;
                screen.startActivity(new Intent(screen, Splash_Activity1.class));
                // The next activity is started before show(), and this screen is finished only
                // when the ad closes.
                screen.interstitial.show();
            }
        }
    }

    @Override
    public void onAdClosed() {
        screen.finish();
    }
}

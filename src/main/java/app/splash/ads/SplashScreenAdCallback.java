package app.splash.ads;

import android.content.Intent;
import android.os.Handler;

import e.e.b.b.a.c_2;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.SplashScreen;
import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

public class SplashScreenAdCallback extends c_2 {

    public final SplashScreen screen;

    public SplashScreenAdCallback(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void c(int errorCode) {
        // Waits 3000 ms, then navigates only if shouldOpenNext is still set. Clearing it first
        // prevents a second launch of Splash_Activity1.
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
    public void f() {

    }

    @Override
    public void h() {

    }

    @Override
    public void g() {
        // Acts only when interstitial.a() is true and navigation hasn't happened yet.
        if (screen.interstitial.a()) {
            if (screen.shouldOpenNext) {
                screen.shouldOpenNext = false;
                screen.startActivity(new Intent(screen, Splash_Activity1.class));
                screen.shouldOpenNext = false;
                screen.interstitial.f();
            }
        }
    }

    @Override
    public void b() {
        // Finishes this screen without starting Splash_Activity1 itself.
        screen.finish();
    }
}

package app.splash.ads;

import android.os.Build;
import android.view.View;

import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity1;

public class Splash1ClickListener implements View.OnClickListener {

    public final Splash_Activity1 activity;

    public Splash1ClickListener(Splash_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Below API 23 (M) there is no runtime permission check, so Splash two opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Splash_Activity1.ensureStoragePermission(activity)) {
            Splash_Activity1.openSplashTwo(activity);
        }
    }
}

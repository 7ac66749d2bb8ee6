package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

/**
 * Starts the app on its host here (Robolectric) against the stand-in API server, and goes the way
 * a user goes: launcher, Start on Splash one with the permissions allowed, a tap on Splash two, then
 * prints what the main screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule public ApiServer api = new ApiServer();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // INTERNET and ACCESS_NETWORK_STATE are granted at install on a device; the user allows storage.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splashOne = launch(shadowOf(splash).getNextStartedActivity());
        splashOne.findViewById(R.id.btnStart).performClick();

        Activity splashTwo = launch(shadowOf(splashOne).getNextStartedActivity());
        View tapToStart = splashTwo.findViewById(R.id.splash2_tap_text);
        tapToStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tapToStart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        MainActivity_status main = (MainActivity_status) launch(shadowOf(splashTwo).getNextStartedActivity());
        RecyclerView grid = main.findViewById(R.id.BindData);
        ApiServer.waitFor(() -> grid.getAdapter() != null);

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        System.out.println("Main screen: " + tabs.getTabCount() + " tabs");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + MainActivity_status.tabTitles[i] + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        System.out.println("Home grid (" + grid.getAdapter().getItemCount() + " videos):");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            System.out.println("  " + ((TextView) cell.findViewById(R.id.lblTitle)).getText()
                    + " | " + ((TextView) cell.findViewById(R.id.lblViews)).getText());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Opens " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

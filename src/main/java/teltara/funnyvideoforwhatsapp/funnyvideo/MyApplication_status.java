/*
 * Registers a single download-complete receiver when the application process starts, so finished
 * DownloadManager downloads reach DownloadCompleteReceiver whichever screen is open.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.util.DownloadCompleteReceiver;

public class MyApplication_status extends MultiDexApplication {
    public DownloadCompleteReceiver downloadReceiver;
    public boolean registered;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag starts false and is set right after registering, so a second onCreate on this
        // same instance cannot register a second receiver.
        if (!registered) {
            Log.d("aaaaa.....", "......AnalyticsApplication....if.......onCreate....");
            downloadReceiver = new DownloadCompleteReceiver(this);
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registered = true;
        }
    }
}

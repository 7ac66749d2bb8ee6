package teltara.funnyvideoforwhatsapp.funnyvideo;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import app.util.DownloadCompleteReceiver;

import c.q.f_2;

public class MyApplication_status extends f_2 {
    public DownloadCompleteReceiver downloadReceiver;
    public boolean registered;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!registered) {
            Log.d("aaaaa.....", "......AnalyticsApplication....if.......onCreate....");
            downloadReceiver = new DownloadCompleteReceiver(this);
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registered = true;
        }
    }
}

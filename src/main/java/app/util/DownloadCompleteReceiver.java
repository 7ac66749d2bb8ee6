/*
 * Reacts to the DownloadManager completion broadcast. For ACTION_DOWNLOAD_COMPLETE it looks up the
 * broadcast's download id. If that download succeeded, it resolves the local file, resets
 * MainActivity_status.pendingCount and drops the id from pendingDownloads. Other actions return
 * quietly, while a null context, a missing cursor or an unexpected service type falls through to
 * logging an error message.
 */
package app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.VideoItem;
import teltara.funnyvideoforwhatsapp.funnyvideo.MyApplication_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Keyed by DownloadManager id and kept in insertion order; an entry leaves only when its
     * download succeeds.
     */
    public final Map<Long, VideoItem> pendingDownloads = new LinkedHashMap<>();

    public DownloadCompleteReceiver(MyApplication_status application) {
    }

    @Override public void onReceive(Context context, Intent intent) {
        Log.d("aaaaa....","............download_complete.............."+intent.getAction());
        String error = null;
        if (context == null) {
            error = "Context not provided";
        } else {
            // A null action would make this String switch throw NullPointerException.
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    Object downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (downloadManager instanceof DownloadManager) {
                        DownloadManager manager = (DownloadManager) downloadManager;
                        // A missing extra yields 0, so any id at or below zero returns without
                        // logging an error.
                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                        Log.d("aaaaa....","Illegal download id::: " + downloadId);
                        if (downloadId <= 0) {
                            return;
                        }
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = manager.query(query);
                        if (cursor != null) {
                            // An id the manager no longer knows gives an empty cursor, and then
                            // nothing changes beyond closing it.
                            if (cursor.moveToFirst()) {
                                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                                    final String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    File mFile = new File(Uri.parse(localUri).getPath());
                                    Log.d("aaaaa....","Download finished::::::::..mFile..:::::: %d =>:: " + mFile.getName());

                                    // The count is set to zero rather than decreased, so a single
                                    // success clears it even while other downloads are pending.
                                    MainActivity_status.pendingCount = 0;
                                    pendingDownloads.remove(downloadId);
                                }
                            }
                            cursor.close();
                            return;
                        } else {
                            error = "Cursor not found";
                            break;
                        }
                    } else {
                        error = "Unexpected download manager type::: " + context;
                        break;
                    }
                // Any other action returns without logging.
                default:
                    return;
            }

        }
        Log.d("aaaaa....",error);
    }
}

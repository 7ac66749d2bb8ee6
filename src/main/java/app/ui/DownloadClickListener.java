/*
 * Handles the download button of a Category_status list item. It asks for permissions when they
 * are missing. Otherwise it loads the download state for the tapped video and either reports that
 * the file exists or asks for confirmation before calling DownloadHelper.startDownload.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.download.DownloadHelper;
import app.util.AppUtils;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;

public class DownloadClickListener implements View.OnClickListener {
    public final Category_status.VideoAdapter owner;
    public final int position;

    @Override
    public void onClick(View view) {
        // When permissions are missing, the tap only requests them, and the user has to tap again
        // afterwards.
        if (!AppUtils.hasPermissions(owner.activity)) {
            AppUtils.requestPermissions(owner.activity);
        } else {
            // Must come before startDownload, because it sets the postUrl and downloadedFile that
            // startDownload reads.
            DownloadHelper.loadDownloadState(Category_status.videos, position);

            if (DownloadHelper.downloadedFile != null) {
                AppUtils.showToast(owner.activity, "Your video already downloaded!");

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
                builder.setTitle("Are you sure you want to download this Video ?");
                builder.setMessage(Category_status.videos.get(position).title);
                builder.setCancelable(true);

                builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the shared flag; startDownload sets it again once the request is
                        // enqueued.
                        DownloadHelper.isDownloading = false;
                        DownloadHelper.startDownload(Category_status.videos, position);
                        DownloadHelper.checkVideoIndex(Category_status.videos, position);
                    }
                });

                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();

                // AlertDialog creates its buttons during show, so getButton is called only after
                // alert.show().
                alert.getButton(DialogInterface.BUTTON_POSITIVE).
                        setTextColor(owner.activity.getResources().getColor(R.color.colorPrimary));
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).
                        setTextColor(owner.activity.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    public DownloadClickListener(Category_status.VideoAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }
}

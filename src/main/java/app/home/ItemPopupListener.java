/*
 * Shows the per-row popup menu for a downloaded video and handles its Play, Share and Delete
 * entries. Play sets the static player state and opens VideoplayerActivity. Share builds a URI for
 * the video file and launches a chooser. Delete asks for confirmation with an AlertDialog whose
 * buttons are DeleteConfirmListener and CancelDialogListener. Every lookup uses the position
 * captured when the row was bound and the static DownloadAdapter.items list.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

public class ItemPopupListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public ItemPopupListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, v);
        popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the click as handled; ids not listed here fall through to
                // return false.
                switch (item.getItemId()) {
                    case R.id.popupPlay:
                        // Same steps as PlayClickListener: clear offerDownload and set the
                        // static index before the player activity is opened.
                        MainActivity_status.offerDownload = 0;
                        VideoplayerActivity.Video_Index = position;
                        AppUtils.openActivity(adapter.context, VideoplayerActivity.class, "Download_11");

                        return true;

                    case R.id.popupShare:
                        // Share reads from DownloadAdapter.items, while the delete listener reads
                        // from DownloadedFragment_11_status.videoList; both are indexed by the
                        // same position.
                        String videoPath = DownloadAdapter.items.get(position).videoUrl;
                        Log.d("ssss....", "shareVideo................str ::: " + videoPath);
                        File file = new File(videoPath);
                        Uri uri;
                        // newer Android versions need a content URI from the FileProvider
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            uri = FileProvider.getUriForFile(adapter.context, "teltara.funnyvideoforwhatsapp.funnyvideo.provider", file);
                            Log.d("ssss....", "shareVideo................f ::: " + file);
                        } else {
                            uri = Uri.parse("file://" + file.getAbsolutePath());
                        }
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("video/*");
                        // Lets the receiving app read the content URI without its own storage
                        // permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video File"));
                        return true;

                    case R.id.popupDelete:

                        String videoName = DownloadAdapter.items.get(position).title;
                        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                        builder.setTitle("Are you sure you want to delete ?");
                        builder.setMessage(videoName);
                        // The confirm listener gets the adapter and the position so it can remove
                        // the item and refresh the list.
                        builder.setPositiveButton("Delete", new DeleteConfirmListener(adapter, position));
                        builder.setNegativeButton("Cancel", new CancelDialogListener(adapter));
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // The button colours are set after show(), because getButton returns null
                        // until the dialog has been shown.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));
                        return true;
                }
                return false;
            }
        });

        popup.show();
    }
}

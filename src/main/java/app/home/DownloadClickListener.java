/*
 * Handles a tap on a video cell's download icon. If the app lacks any of the four permissions
 * AppUtils checks, it only requests them, so the user has to tap again once they are granted.
 * Otherwise it calls DownloadHelper.loadDownloadState for the stored position and then reads
 * DownloadHelper.downloadedFile: a non-null value gives an "already downloaded" toast, and null
 * opens a confirmation dialog whose Download button starts the download. The video comes from the
 * static PopularFragment.videoList, so the position must still index that list.
 */
package app.home;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.download.DownloadHelper;
import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

public class DownloadClickListener implements View.OnClickListener {
    public final PopularFragment.VideoAdapter adapter;
    /**
     * Adapter position captured when the cell was bound; it indexes PopularFragment.videoList.
     */
    public final int position;

    public DownloadClickListener(PopularFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.hasPermissions(adapter.fragment.getContext())) {
            AppUtils.requestPermissions(adapter.fragment.getActivity());
        } else {
            DownloadHelper.loadDownloadState(PopularFragment.videoList, position);
            if (DownloadHelper.downloadedFile != null) {
                AppUtils.showToast(adapter.fragment.getContext(), "Your video already downloaded!");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getContext());
                builder.setTitle("Are you sure you want to download this Video ?");
                builder.setMessage(PopularFragment.videoList.get(position).title);
                builder.setCancelable(true);
                builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        DownloadHelper.isDownloading = false;
                        DownloadHelper.startDownload(PopularFragment.videoList, position);
                        DownloadHelper.checkVideoIndex(PopularFragment.videoList, position);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

                // The dialog's buttons exist only after show(), so their colors are set here;
                // getButton called before show would return null.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.fragment.getResources().getColor(R.color.colorPrimary));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.fragment.getResources().getColor(R.color.colorPrimary));
            }
        }
    }
}

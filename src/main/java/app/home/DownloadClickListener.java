package app.home;

import android.content.DialogInterface;
import android.view.View;

import app.download.DownloadHelper;
import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

/**
 * Handles a tap on a cell's download icon. It checks permissions first, then asks for confirmation
 * before downloading.
 */
public class DownloadClickListener implements View.OnClickListener {
    public final PopularFragment.VideoAdapter adapter;
    public final int position;

    public DownloadClickListener(PopularFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If any permission is missing, this tap only requests them. The user has to tap again
        // after granting.
        if (!AppUtils.hasPermissions(adapter.fragment.getContext())) {
            AppUtils.requestPermissions(adapter.fragment.getActivity());
        } else {
            // A non-null downloadedFile after this call is taken to mean the video is already
            // saved, so no dialog is shown.
            DownloadHelper.loadDownloadState(PopularFragment.videoList, position);
            if (DownloadHelper.downloadedFile != null) {
                AppUtils.showToast(adapter.fragment.getContext(), "Your video already downloaded!");
            } else {
                c.b.k.g.a builder = new c.b.k.g.a(adapter.fragment.getContext());
                builder.a.f = "Are you sure you want to download this Video ?";
                // The dialog shows the title of the tapped video, read from the shared static
                // list.
                builder.a.h = PopularFragment.videoList.get(position).title;
                builder.a.v = true;
                builder.a.i = "Download";
                builder.a.j = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        DownloadHelper.isDownloading = false;
                        DownloadHelper.startDownload(PopularFragment.videoList, position);
                        DownloadHelper.checkVideoIndex(PopularFragment.videoList, position);
                        throw null;
                    }
                };
                builder.a.k = "Cancel";
                builder.a.l = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                c.b.k.g dialog = builder.a();
                dialog.show();

                dialog.c(-1).setTextColor(adapter.fragment.getResources().getColor(R.color.colorPrimary));
                dialog.c(-2).setTextColor(adapter.fragment.getResources().getColor(R.color.colorPrimary));
            }
        }
    }
}

/*
 * Runs when the user confirms deleting a downloaded video. It takes the item at the captured
 * position from DownloadedFragment_11_status.videoList and removes it from that list. It then
 * deletes the item's MediaStore row and the file on disk, asks the media scanner to rescan the
 * path and refreshes the adapter. Any exception is swallowed, and the dialog is cancelled
 * afterwards either way.
 */
package app.home;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import app.model.VideoItem;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments.DownloadedFragment_11_status;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final DownloadAdapter adapter;
    public final int position;
    public DeleteConfirmListener(DownloadAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        try {
            VideoItem videoItem = DownloadedFragment_11_status.videoList.get(position);
            if (videoItem == null || videoItem.videoUrl == null) {
                if (videoItem != null && DownloadedFragment_11_status.videoList.indexOf(videoItem) >= 0)
                    DownloadedFragment_11_status.videoList.remove(DownloadedFragment_11_status.videoList.indexOf(videoItem));
                adapter.notifyDataSetChanged();

            }
            // Doubling single quotes keeps the SQL literal in the delete selection closed:
            // "it's.mp4" becomes "it''s.mp4".
            String path = videoItem.videoUrl.replace("'", "''");           //for file name with ' symbol
            if (DownloadedFragment_11_status.videoList.indexOf(videoItem) >= 0)
                DownloadedFragment_11_status.videoList.remove(DownloadedFragment_11_status.videoList.indexOf(videoItem));

            adapter.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "='" + path + "'", null);
            boolean deleteFile = new File(videoItem.videoUrl).delete();
            adapter.editMetadata(videoItem);
            File file = new File(videoItem.videoUrl);
            adapter.scanMedia(adapter.context, file);
            // The toast appears only when File.delete returned true.
            if (deleteFile) Toast.makeText(adapter.context, " Deleted Successful !! \n"+ videoItem.title, Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
        // This runs after the try/catch, so the dialog closes whether or not the deletion
        // succeeded.
        dialog.cancel();
    }
}

/*
 * Lists downloaded videos in a RecyclerView, showing each title with a thumbnail read from
 * MainActivity_status.imageDir. Each row gets a PlayClickListener for taps and an
 * ItemPopupListener for its more button, and both receive this adapter and the bound position. The
 * video list is held in a static field, which ItemPopupListener reads directly as
 * DownloadAdapter.items. scanMedia broadcasts a media-scan request so that the system media index
 * picks up file changes.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import app.model.VideoItem;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {


    public Context context;
    /**
     * Overwritten on every bind, so it holds the stripped name of the most recently bound row, not
     * of any particular row.
     */
    public String currentName;
    /**
     * Static, so creating a new adapter replaces the list seen by every instance and by
     * ItemPopupListener.
     */
    public static List<VideoItem> items;

    public DownloadAdapter(Context context,List<VideoItem> list){
        this.context = context;
        items = list;
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);

        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, final int position) {

        holder.titleView.setText(items.get(position).title);
        Log.d("dddd......",".........................................name.......videoUrl :: "+items.get(position).videoUrl);

        String fileName = items.get(position).title;
        currentName = fileName;
        try {
            // the thumbnail is stored next to the videos as <name without extension>.jpg
            currentName = fileName.substring(0, fileName.lastIndexOf("."));
            File imgFile = new File(MainActivity_status.imageDir, currentName + ".jpg");
            Bitmap thumbBitmap = BitmapFactory.decodeStream(new FileInputStream(imgFile));
            holder.thumbnailView.setImageBitmap(thumbBitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            holder.thumbnailView.setImageResource(R.drawable.splash);

        }

        // The listeners are created on each bind, so they capture the row's current position.
        holder.moreButton.setOnClickListener(new ItemPopupListener(this,position));

        holder.itemView.setOnClickListener(new PlayClickListener(this,position));
    }
    /**
     * Only rescans the video's path through scanMedia; it does not change the file.
     */
    public final void editMetadata(VideoItem videoItem) {
        Log.d("nnnnn.....",".......editMetadata....................");
        File file = new File(videoItem.videoUrl);
        Log.d("nnnnn.....",".......scanMedia.......editMetadata............."+file);
        scanMedia(this.context, file);
    }
    public void scanMedia(Context ctx, File file) {
        Log.d("nnnnn.....",".......scanMedia....................");
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView thumbnailView;
        public TextView titleView;
        public TextView viewsView;
        public ImageView moreButton;

        public DownloadViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.divHome);
            thumbnailView = view.findViewById(R.id.imgThumbnail);
            moreButton = view.findViewById(R.id.imgMore);
            titleView = view.findViewById(R.id.lblTitle);
            viewsView = view.findViewById(R.id.lblViews);
        }
    }


}

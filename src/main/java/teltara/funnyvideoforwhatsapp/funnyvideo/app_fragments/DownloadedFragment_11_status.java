/*
 * Shows, in a two-column grid with the newest modified first, the videos in the device's media
 * store whose file path contains "Funny Video for Whatsapp". onCreate binds the RecyclerView, sets
 * the grid layout and starts videoList empty. onResume queries the store again on every resume,
 * rebuilds videoList and gives the grid a new DownloadAdapter. videoList is static, and the player
 * screen reads it when opened with the list name "Download_11".
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.home.DownloadAdapter;
import app.model.VideoItem;
import app.util.DownloadDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

public class DownloadedFragment_11_status extends AppCompatActivity {

   public static boolean initialized = true;

    public GridLayoutManager gridLayoutManager;
    public DownloadAdapter adapter;
    @BindView(R.id.BindData)
    public RecyclerView BindData;

    public static List<VideoItem> videoList;
    /**
     * Columns requested from the media store. The loop below reads _ID, DISPLAY_NAME, DATE_ADDED
     * and DATA from them.
     */
    public String[] projection = new String[]{
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.RESOLUTION,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.MIME_TYPE
    };
    public Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("dddd....", "..............onResume.........");
        Cursor videoCursor = null;
        try {
            // The like pattern has % on both sides, so it matches any DATA path containing that
            // folder name. A failing query is only logged and leaves the cursor null.
            videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.DATA + " like ? ", new String[]{"%Funny Video for Whatsapp%"},
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null cursor videoList is not rebuilt. The adapter below then gets the list from
        // the previous resume, or the empty one from onCreate.
        if (videoCursor != null) {
            List<VideoItem> tmp = new ArrayList<VideoItem>();
            while (videoCursor.moveToNext()) {

                VideoItem video = new VideoItem();
                String videoId = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                // The title comes from DISPLAY_NAME, not from the TITLE column.
                video.title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                long videoDateAdded = Long.parseLong(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED))) * 1000L;
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(videoDateAdded);
                dateFormat.format(calendar.getTime());
                // videoUrl holds a file path from DATA, not a web address, so the player and share code
                // treat these items as local files.
                video.videoUrl = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                Log.d("dddd.....", "......videoCursor..........video.getName() ::: " + video.title);
                tmp.add(video);
            }
            videoCursor.close();

            // videoList gets a new list and is not filled in place, so a list the player already
            // holds keeps its items.
            videoList = tmp;
            Log.d("dddd.....", "......videoCursor..........videoList ::: " + videoList);
        }
        Log.d("dddd.....", "................" + videoList);
        // A new adapter is made on each resume with whatever videoList holds now.
        adapter = new DownloadAdapter(this, videoList);
        BindData.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_downloaded);
        unbinder = ButterKnife.bind(this);
        BindData = findViewById(R.id.BindData);
        Log.d("dddd....", "..............onViewCreated.........");

        BindData.setHasFixedSize(true);
        BindData.setItemAnimator(new DefaultItemAnimator());
        gridLayoutManager = new GridLayoutManager(this, 2);
        BindData.setLayoutManager(gridLayoutManager);

        videoList = new ArrayList<>();

        new DownloadDatabase(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate. Unbinding twice throws.
        unbinder.unbind();
    }
}

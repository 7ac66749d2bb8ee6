/*
 * SQLite helper for the version-1 database "full_screen_video_status", whose one table records
 * downloaded videos. onCreate builds the table, and onUpgrade drops and rebuilds it, so a version
 * change discards every stored row. insertVideo writes one row from a VideoItem and the currently
 * selected category, then closes the database.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.VideoItem;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

public class DownloadDatabase extends SQLiteOpenHelper {

    public DownloadDatabase(Context context) {
        super(context, "full_screen_video_status", null, 1);
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // ID autoincrements, and the other columns are TEXT with no constraints, so the same title
        // or URL can be stored twice.
        sqLiteDatabase.execSQL("CREATE TABLE TABLE_DOWNLOAD_VIDEO(ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, THUMB TEXT, URL TEXT, VIEWS TEXT, LIKES TEXT, CATEGORY TEXT)");

    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS TABLE_DOWNLOAD_VIDEO");
        onCreate(sqLiteDatabase);
    }
    public void insertVideo(VideoItem downloadVideo) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        Log.e("dddd.....Download","...video.getName() :::: "+downloadVideo.title);
        contentValues.put("TITLE", downloadVideo.title);
        contentValues.put("URL", downloadVideo.videoUrl);
        // TITLE and URL carry the video's data and CATEGORY the selected category. THUMB and VIEWS
        // are stored as NULL, and LIKES as an empty string.
        contentValues.put("THUMB", (String) null);
        contentValues.put("VIEWS", (String) null);
        contentValues.put("LIKES", "");
        // The category comes from the static selection at insert time, not from the VideoItem.
        String category = MainActivity_status.selectedCategory;
        contentValues.put("CATEGORY", category);
        writableDatabase.insert("TABLE_DOWNLOAD_VIDEO", null, contentValues);
        Log.e("dddd......","................................................contentValues :: "+contentValues);
        // Each call opens and closes its own writable handle.
        writableDatabase.close();
    }
}

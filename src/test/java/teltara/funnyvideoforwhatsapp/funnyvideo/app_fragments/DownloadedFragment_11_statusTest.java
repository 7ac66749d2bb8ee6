/*
 * Tests the My Creation screen against MediaRows, an in-memory SQLite provider registered under
 * the MediaStore authority. It holds two videos in the app's folder and one in Movies. The screen
 * must list only the folder's two, newest first, close its cursor and pick a thumbnail per row.
 * The tests also check that a row tap or popup Play opens the player at that file, that popup
 * Share sends the file through the FileProvider, and that popup Delete asks first and then removes
 * only that row and file.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadedFragment_11_statusTest {
    @Rule public ApiServer api = new ApiServer();

    /** The device's MediaStore: video rows in a table that answers the app's selection and order. */
    public static class MediaRows extends ContentProvider {
        SQLiteDatabase db;
        static Cursor last;
        @Override public boolean onCreate() {
            // create(null) opens a database held only in memory. A new one is made for each
            // provider built in setUp. Its columns are untyped apart from the integer _id key.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table v(_id integer primary key, _display_name, title, date_added, duration,"
                    + " resolution, _size, _data, mime_type, date_modified)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
            // last is static and keeps only the most recent cursor, so a test can check that the
            // app closed it.
            return last = db.query("v", p, s, a, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is appended to the given URI, as MediaStore does for inserted
            // items.
            return ContentUris.withAppendedId(uri, db.insert("v", null, values));
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    File folder;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots for the process; each test here has its own external storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Building the provider under MediaStore.AUTHORITY sends the app's MediaStore queries and
        // this test's inserts to MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        folder = new File(Environment.getExternalStorageDirectory(), "Funny Video for Whatsapp");
        new File(folder, "Image").mkdirs();
        // Modified times of 100 and 300 put new.mp4 first. other.mp4, at 200, would sit between
        // them in date order, so its absence shows the folder filter is applied, not just the
        // sort.
        video(new File(folder, "old.mp4"), 100);
        video(new File(folder, "new.mp4"), 300);
        video(new File(Environment.getExternalStorageDirectory(), "Movies/other.mp4"), 200);
    }

    static void video(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        // Each file's content is its own name, so a read through the provider can prove which file
        // was shared.
        Files.write(file.toPath(), file.getName().getBytes());
        ContentValues row = new ContentValues();
        row.put("_display_name", file.getName());
        // date_added and date_modified take the same value, so sorting on either column gives the
        // same order.
        row.put("date_added", modified);
        row.put("date_modified", modified);
        row.put("_data", file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    static DownloadedFragment_11_status myCreation() {
        return Robolectric.buildActivity(DownloadedFragment_11_status.class).setup().get();
    }

    static View row(DownloadedFragment_11_status screen, int position) {
        RecyclerView list = screen.findViewById(R.id.BindData);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the row's more icon, runs the chosen item of the popup it opened, then idles the main
     * looper so any work that item posted has run.
     */
    static void popup(DownloadedFragment_11_status screen, int position, int item) {
        row(screen, position).findViewById(R.id.imgMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsOwnFolderNewestFirstAndRowTapOrPopupPlayPlaysThatFile() throws Exception {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        // An image named new.jpg is written to imageDir before My Creation opens, so only the row
        // for new.mp4 has an image to show.
        Files.write(new File(MainActivity_status.imageDir, "new.jpg").toPath(), new byte[]{1});
        main.findViewById(R.id.mycreation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        DownloadedFragment_11_status screen = Robolectric.buildActivity(DownloadedFragment_11_status.class, open).setup().get();

        RecyclerView list = screen.findViewById(R.id.BindData);
        assertEquals(2, list.getAdapter().getItemCount());
        // The cursor from the screen's query must be closed once the list is loaded.
        assertTrue(MediaRows.last.isClosed());
        assertEquals("new.mp4", ((TextView) row(screen, 0).findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("old.mp4", ((TextView) row(screen, 1).findViewById(R.id.lblTitle)).getText().toString());
        // Row 0's thumbnail was not made from a resource, so -1 comes back, while row 1, with no
        // image, falls back to R.drawable.splash.
        assertEquals(-1, thumbnail(screen, 0));
        assertEquals(R.drawable.splash, thumbnail(screen, 1));

        row(screen, 1).performClick();
        assertPlays(screen, 1, "old.mp4");
        popup(screen, 0, R.id.popupPlay);
        assertPlays(screen, 0, "new.mp4");
    }

    static int thumbnail(DownloadedFragment_11_status screen, int position) {
        // getCreatedFromResId gives -1 for a drawable that was not loaded from a resource id.
        return shadowOf(((ImageView) row(screen, position).findViewById(R.id.imgThumbnail)).getDrawable()).getCreatedFromResId();
    }

    void assertPlays(DownloadedFragment_11_status screen, int index, String name) {
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoplayerActivity.class.getName(), play.getComponent().getClassName());
        // "Download_11" names the My Creation list as the player's source, and Video_Index must
        // equal the row that was chosen.
        assertEquals("Download_11", play.getStringExtra("list_video"));
        VideoplayerActivity player = Robolectric.buildActivity(VideoplayerActivity.class, play).setup().get();
        assertEquals(index, VideoplayerActivity.Video_Index);
        android.widget.VideoView view = player.findViewById(R.id.video_view);
        // The video view's URI is the plain file path inside the app's folder.
        assertEquals(new File(folder, name).getPath(), shadowOf(view).getVideoURIString());
    }

    @Test
    public void popupShareSendsTheFileThroughTheFileProvider() throws Exception {
        DownloadedFragment_11_status screen = myCreation();
        popup(screen, 1, R.id.popupShare);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path is the external_files root followed by the folder name, with its spaces encoded
        // as %20, and then the file name.
        assertEquals("content://teltara.funnyvideoforwhatsapp.funnyvideo.provider/external_files/Funny%20Video%20for%20Whatsapp/old.mp4", uri.toString());
        // Reading the shared URI back returns "old.mp4", the bytes video() wrote, so the provider
        // serves the actual file.
        assertEquals("old.mp4", new String(screen.getContentResolver().openInputStream(uri).readAllBytes()));
    }

    @Test
    public void popupDeleteAsksThenCancelKeepsAllAndDeleteRemovesOnlyThatRowAndFile() {
        DownloadedFragment_11_status screen = myCreation();
        popup(screen, 1, R.id.popupDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete ?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("old.mp4", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel closes the dialog and keeps both rows and the file.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, DownloadedFragment_11_status.videoList.size());
        assertTrue(new File(folder, "old.mp4").exists());

        popup(screen, 1, R.id.popupDelete);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes only row 1. The adapter drops to one item, the static videoList keeps
        // new.mp4, old.mp4 is gone from disk, and a toast names the deleted file.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.BindData);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("new.mp4", DownloadedFragment_11_status.videoList.get(0).title);
        assertFalse(new File(folder, "old.mp4").exists());
        assertTrue(new File(folder, "new.mp4").exists());
        assertEquals(" Deleted Successful !! \nold.mp4", ShadowToast.getTextOfLatestToast());
    }
}

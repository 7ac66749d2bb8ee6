/*
 * Robolectric tests that drive a video download from each place the app offers one: a Home cell, a
 * Popular cell, a Category cell and the player's button, plus the failing cases. The class config
 * swaps in DeviceDownloadManager and its request shadow, so enqueue hands out ids from 1 and a
 * test ends a download with finish. Each test runs against the ApiServer rule and reaches its
 * button through the static helpers. assertDownloads then checks, in order, the permission prompt,
 * the confirmation dialog, the database row, the target file, the progress dialog and the toasts.
 */
package app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ApiServer;
import app.home.HomeFragment;
import app.home.PopularFragment;
import app.model.VideoItem;
import app.util.DownloadDatabase;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceDownloadManager.class, DeviceDownloadManager.DeviceRequest.class})
public class DownloadHelperTest {
    @Rule public ApiServer api = new ApiServer();

    @Before
    public void reset() {
        // Ids come from files.size() + 1, so clearing the map here makes each test's first
        // download id 1, which finish(1, ...) and files.get(1L) depend on.
        DeviceDownloadManager.files.clear();
    }

    @After
    public void stopPolling() {
        // The flag is static and outlives the activity, so it is reset here to keep one test's
        // download state out of the next.
        DownloadHelper.isDownloading = false;
    }

    @Test
    public void downloadsFromAHomeCell() throws Exception {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        RecyclerView grid = fragment(main, HomeFragment.class).recyclerView;
        // The cell position and the list index must match, 0 in both here, so the dialog and the
        // row can be checked against the right video.
        assertDownloads(main, () -> cell(grid, 0).findViewById(R.id.imgDownload), () -> HomeFragment.currentVideos.get(0));
    }

    @Test
    public void downloadsFromAPopularCell() throws Exception {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        RecyclerView grid = fragment(main, PopularFragment.class).recyclerView;
        // Position 1 here and 2 in the category test, so a mix-up between a cell and its video
        // would show as a wrong title.
        assertDownloads(main, () -> cell(grid, 1).findViewById(R.id.imgDownload), () -> PopularFragment.videoList.get(1));
    }

    @Test
    public void downloadsFromACategoryCell() throws Exception {
        Category_status list = openCategory();
        assertDownloads(list, () -> cell(list.recyclerView, 2).findViewById(R.id.imgDownload), () -> Category_status.videos.get(2));
    }

    @Test
    public void downloadsFromThePlayerButton() throws Exception {
        VideoplayerActivity player = openPlayer(openCategory(), 0);
        // The player opened from cell 0 must download the same video as that cell, entry 0 of
        // Category_status.videos.
        assertDownloads(player, () -> player.fabDownload, () -> Category_status.videos.get(0));
    }

    @Test
    public void aDownloadThatFailsOrCannotStartClosesTheProgressAndSaysSo() throws Exception {
        // Permissions are granted up front because this test bypasses assertDownloads and its
        // first tap, which only asks for permission.
        grantPermissions();
        Category_status list = openCategory();
        confirmDownload(cell(list.recyclerView, 2));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Download 1 is the one just confirmed, since reset cleared the map; a failed finish
        // writes no file.
        DeviceDownloadManager.finish(1, false);
        // waitFor runs the main looper, where the completion broadcast is delivered, until the
        // dialog has closed.
        ApiServer.waitFor(() -> !progress.isShowing());
        assertEquals("Oops!! Please try after some time", ShadowToast.getTextOfLatestToast());

        // a link that the download manager refuses
        Category_status.videos.get(3).videoUrl = "ftp://videoapi.example/uploads/clip.mp4";
        // Clearing the toasts ensures that the next assertion sees a toast from the second
        // attempt, not the one left by the failure above.
        ShadowToast.reset();
        confirmDownload(cell(list.recyclerView, 3));
        // DownloadManager.Request accepts only http and https, so the ftp link fails before
        // enqueue; whatever dialog came last must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Oops!! Please try after some time", ShadowToast.getTextOfLatestToast());
    }

    // Taps the cell's download icon, accepts the confirmation, and runs the main looper so that
    // the work posted by the click gets done.
    static void confirmDownload(View cell) {
        cell.findViewById(R.id.imgDownload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Returns the first attached fragment of the given type; get throws if that page has not been
    // created.
    public static <T extends Fragment> T fragment(MainActivity_status main, Class<T> type) {
        return type.cast(main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    /** The category screen as the Category tab opens it, for category 1. */
    public static Category_status openCategory() {
        // Extras of the same shape the Category tab sends, as CategoryFragmentTest checks: the
        // category id as a string, and is_lang set to yes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Category_status.class)
                .putExtra("catname", "1").putExtra("is_lang", "yes");
        return Robolectric.buildActivity(Category_status.class, open).setup().get();
    }

    /** Taps a cell of the list and starts the player it opens. */
    public static VideoplayerActivity openPlayer(Category_status list, int position) throws Exception {
        cell(list.recyclerView, position).performClick();
        // Under Robolectric the click only records the intent it started, so the player is built
        // from that intent by hand.
        Intent play = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(VideoplayerActivity.class, play).setup().get();
    }

    /** The cell at position once loopj has answered and the grid has laid it out. */
    public static View cell(RecyclerView grid, int position) throws Exception {
        // Null until the page has arrived and the cell is laid out; waitFor gives up after 400
        // rounds of 25 ms, about ten seconds.
        ApiServer.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void grantPermissions() {
        // The storage permissions are the ones the download needs; the network ones are included
        // because a device grants them at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Without the permissions a tap only asks for them; with them, the whole download. The button
     * is found anew for each tap: a grid rebinds its cells as further pages arrive.
     */
    public static void assertDownloads(Activity activity, Callable<View> button, Callable<VideoItem> video)
            throws Exception {
        // Keeps the last permission request so that the next check can tell whether the tap made a
        // new one.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        button.call().performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        // No dialog yet: without permissions the tap must not reach the confirmation.
        assertNull(ShadowDialog.getLatestDialog());

        grantPermissions();
        // The item is read after the permissions are granted, just before the tap that uses it.
        VideoItem item = video.call();
        button.call().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to download this Video ?",
                ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The message must be the video's title, so it names the video that will be downloaded.
        assertEquals(item.title, ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Cursor row = new DownloadDatabase(activity).getReadableDatabase()
                .rawQuery("SELECT TITLE, URL FROM TABLE_DOWNLOAD_VIDEO", null);
        // moveToLast checks the newest row, so rows from any earlier download do not interfere.
        assertTrue(row.moveToLast());
        assertEquals(item.title, row.getString(0));
        assertEquals(item.videoUrl, row.getString(1));
        row.close();
        // The path is the app's folder plus the title and .mp4; a title of Rainy Day Love gives
        // Funny Video for Whatsapp/Rainy Day Love.mp4 under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Funny Video for Whatsapp/" + item.title + ".mp4");
        assertEquals(file, DeviceDownloadManager.files.get(1L));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog has replaced the confirmation as the latest dialog and must be up
        // while the download is still RUNNING.
        assertTrue(progress.isShowing());

        // finish writes four bytes, so the query reports a size above zero, then broadcasts
        // ACTION_DOWNLOAD_COMPLETE for id 1.
        DeviceDownloadManager.finish(1, true);
        ApiServer.waitFor(() -> !progress.isShowing());
        assertEquals("Video Download Successfully", ShadowToast.getTextOfLatestToast());
        // A successful download must not close the screen it started from.
        assertFalse(activity.isFinishing());
        // A second tap on the same video, which is now recorded, must give the already-downloaded
        // toast.
        button.call().performClick();
        assertEquals("Your video already downloaded!", ShadowToast.getTextOfLatestToast());
    }
}

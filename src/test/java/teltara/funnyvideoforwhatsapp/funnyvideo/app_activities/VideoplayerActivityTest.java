/*
 * Checks VideoplayerActivity. Playback prefers a local copy of the tapped item, moves to the next
 * item's URL on each completion, and finishes after the last. Back with a pending action opens the
 * main screen and clears the action. The download button is hidden when the player comes from My
 * Creation. Share and WhatsApp buttons send a content URI through the app's FileProvider, either
 * at once from a local copy or after DeviceDownloadManager finishes a download.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_activities;

import static app.download.DownloadHelperTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import app.ApiServer;
import app.download.DeviceDownloadManager;
import app.download.DownloadHelper;
import app.home.DownloadAdapter;
import app.home.HomeFragment;
import app.home.PlayClickListener;
import app.model.VideoItem;
import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments.DownloadedFragment_11_status;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceDownloadManager.class, DeviceDownloadManager.DeviceRequest.class})
public class VideoplayerActivityTest {
    @Rule public ApiServer api = new ApiServer();

    @Before
    public void reset() {
        DeviceDownloadManager.files.clear();
        // Both ad libraries' fill flags are static and are set false, so no interstitial can come
        // up during a test.
        com.google.android.gms.ads.InterstitialAd.fill = false;
        com.facebook.ads.InterstitialAd.fill = false;
        // FileProvider keeps its roots for the process; each test here has its own external storage
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void stopPolling() {
        // isDownloading is static, so it is cleared after each test and the next test starts with
        // no download in progress.
        DownloadHelper.isDownloading = false;
    }

    @Test
    public void playsFromTheTappedHomeCellOnToTheLastAndBackOpensTheMainScreen() throws Exception {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        View cell = cell(fragment(main, HomeFragment.class).recyclerView, 1);
        List<VideoItem> videos = HomeFragment.currentVideos;
        // The local copy is named after the item's title plus ".mp4". Creating it for item 1 only
        // means that item plays from the file, while item 2 plays from its videoUrl.
        File local = AppUtils.getVideoFile(videos.get(1).title + ".mp4");
        assertTrue(local.createNewFile());
        cell.performClick();
        VideoplayerActivity player = Robolectric.buildActivity(VideoplayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ShadowVideoView video = shadowOf((VideoView) player.mVideoView);
        assertEquals(Uri.fromFile(local).toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(videos.get(1).title, player.videoName.getText().toString());
        assertEquals(View.VISIBLE, player.fabDownload.getVisibility());
        // Calling the completion listener directly stands in for the end of a video and moves the
        // player to the next item.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(videos.get(2).videoUrl, video.getVideoURIString());
        assertEquals(videos.get(2).title, player.videoName.getText().toString());

        // Each completion raises Video_Index. The player stays open until the index passes the
        // last item, that is, until Video_Index equals videos.size().
        while (VideoplayerActivity.Video_Index < videos.size()) {
            assertFalse(player.isFinishing());
            video.getOnCompletionListener().onCompletion(null);
        }
        assertTrue(player.isFinishing());

        // With pendingAction at 1, Back starts the main screen and sets the action back to 0.
        VideoplayerActivity.pendingAction = 1;
        player.onBackPressed();
        assertEquals(MainActivity_status.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, VideoplayerActivity.pendingAction);
    }

    @Test
    public void hidesTheDownloadButtonWhenOpenedFromMyCreation() throws Exception {
        DownloadedFragment_11_status creation =
                Robolectric.buildActivity(DownloadedFragment_11_status.class).setup().get();
        VideoItem saved = new VideoItem();
        saved.title = "Saved.mp4";
        saved.videoUrl = AppUtils.getVideoFile(saved.title).getPath();
        // The saved item's videoUrl is a file path, and the static list holds only it, so position
        // 0 starts the player from My Creation.
        DownloadedFragment_11_status.videoList = Collections.singletonList(saved);
        new PlayClickListener(new DownloadAdapter(creation, DownloadedFragment_11_status.videoList), 0).onClick(null);
        VideoplayerActivity player = Robolectric.buildActivity(VideoplayerActivity.class,
                shadowOf(creation).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, player.fabDownload.getVisibility());
    }

    @Test
    public void sharesTheLocalCopyToAnyAppOrToWhatsApp() throws Exception {
        Category_status list = openCategory();
        cell(list.recyclerView, 0);
        File local = AppUtils.getVideoFile(Category_status.videos.get(0).title + ".mp4");
        // Each test has its own external storage, so the video folder may not exist until mkdirs
        // creates it.
        local.getParentFile().mkdirs();
        assertTrue(local.createNewFile());
        VideoplayerActivity player = openPlayer(list, 0);
        grantPermissions();

        player.fab_share.performClick();
        assertShared(player, local, null);
        player.fabWhatsapp.performClick();
        // With no com.whatsapp package installed, the WhatsApp button only shows a toast and
        // starts nothing.
        assertEquals("WhatsApp not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
        installWhatsApp();
        player.fabWhatsapp.performClick();
        assertShared(player, local, "com.whatsapp");
    }

    @Test
    public void sharesOnceTheDownloadEndsWhenThereIsNoLocalCopy() throws Exception {
        VideoplayerActivity player = openPlayer(openCategory(), 0);
        grantPermissions();
        installWhatsApp();

        player.fab_share.performClick();
        // With no local copy, sharing records pending action 1 and waits for the download.
        // Finishing download 1 successfully then triggers the share of that file.
        assertEquals(1, VideoplayerActivity.pendingAction);
        DeviceDownloadManager.finish(1, true);
        // peekNextStartedActivity leaves the intent on the queue, so assertShared can still take
        // it.
        ApiServer.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertShared(player, DeviceDownloadManager.files.get(1L), null);

        // The completion moves to the next item, which has no local copy either, so WhatsApp
        // queues download 2 with pending action 2.
        shadowOf((VideoView) player.mVideoView).getOnCompletionListener().onCompletion(null);
        player.fabWhatsapp.performClick();
        assertEquals(2, VideoplayerActivity.pendingAction);
        DeviceDownloadManager.finish(2, true);
        ApiServer.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertShared(player, DeviceDownloadManager.files.get(2L), "com.whatsapp");
        // After the share is sent, the pending action is back at 0.
        assertEquals(0, VideoplayerActivity.pendingAction);
    }

    static void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /** The player opened a chooser, once, for a send of the file through the app's FileProvider. */
    static void assertShared(VideoplayerActivity player, File file, String onlyTo) throws Exception {
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A null onlyTo means the send names no package, so any app can receive it. "com.whatsapp"
        // restricts it to WhatsApp.
        assertEquals(onlyTo, send.getPackage());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("teltara.funnyvideoforwhatsapp.funnyvideo.provider", uri.getAuthority());
        // The URI's last segment must be the shared file's own name under the app's provider
        // authority.
        assertEquals(file.getName(), uri.getLastPathSegment());
        assertTrue(file.exists());
        ApiServer.waitFor(() -> true);
        // The queue must be empty after the wait; a second chooser from the same action would fail
        // here.
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}

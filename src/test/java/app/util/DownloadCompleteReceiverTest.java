/*
 * Checks the download-complete receiver against the DeviceDownloadManager shadow. Two downloads
 * are enqueued and MainActivity_status.pendingCount is set to 2. A failed download, a broadcast
 * for id 9 and a broadcast with no id must leave the count at 2. A successful finish must reset it
 * to 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.download.DeviceDownloadManager;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceDownloadManager.class, DeviceDownloadManager.DeviceRequest.class})
public class DownloadCompleteReceiverTest {

    @Test
    public void aSuccessfulDownloadResetsThePendingCountAndAFailedOrMissingOneLeavesIt() throws Exception {
        // The files map is static, so it is cleared first so that only this test's downloads are
        // present.
        DeviceDownloadManager.files.clear();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            manager.enqueue(new DownloadManager.Request(Uri.parse("http://videoapi.example/" + name))
                    .setDestinationInExternalPublicDir("Funny Video for Whatsapp/", name));
        }
        // The two enqueues get ids 1 and 2, the ids passed to finish below.
        MainActivity_status.pendingCount = 2;

        // Download 1 ends as failed, then broadcasts follow for an unknown id 9 and for no id at
        // all. None of them may change the count.
        DeviceDownloadManager.finish(1, false);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 9L));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // idle runs the queued broadcast receivers on the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MainActivity_status.pendingCount);

        // The test sends no broadcast after this successful finish, so the reset to 0 comes
        // through this call alone.
        DeviceDownloadManager.finish(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity_status.pendingCount);
    }
}

package app.download;

import static android.app.DownloadManager.*;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Test-side shadow that plays a device's DownloadManager where Robolectric's is stricter: a
 * target-28 app with legacy storage downloads into its own folder under external storage, ids
 * start at 1, the query cursor answers getInt for every number column, and a finished download is
 * on disk and announced by ACTION_DOWNLOAD_COMPLETE. A test ends a download with finish().
 */
@Implements(DownloadManager.class)
public class DeviceDownloadManager {
    /** Destination of each enqueued download, by id; the test clears it. */
    public static final Map<Long, File> files = new ConcurrentHashMap<>();
    static final Map<Long, Integer> statuses = new ConcurrentHashMap<>();

    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = files.size() + 1;
        files.put(id, ((DeviceRequest) Shadow.extract(request)).destination);
        statuses.put(id, STATUS_RUNNING);
        return id;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) throws InterruptedException {
        Thread.sleep(2); // a device answers through a provider: a polling loop does not spin freely
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_ID, COLUMN_STATUS,
                COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_TOTAL_SIZE_BYTES, COLUMN_LOCAL_URI});
        for (long id : ((ShadowDownloadManager.ShadowQuery) Shadow.extract(query)).getIds()) {
            if (!files.containsKey(id)) continue;
            long size = files.get(id).length();
            cursor.addRow(new Object[]{id, statuses.get(id), size, size > 0 ? size : -1,
                    Uri.fromFile(files.get(id)).toString()});
        }
        return cursor;
    }

    /** Ends download id as a device does: the file written (on success), then the broadcast. */
    public static void finish(long id, boolean successful) throws IOException {
        if (successful) Files.write(files.get(id).toPath(), new byte[]{0, 0, 0, 24});
        statuses.put(id, successful ? STATUS_SUCCESSFUL : STATUS_FAILED);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(ACTION_DOWNLOAD_COMPLETE).putExtra(EXTRA_DOWNLOAD_ID, id));
    }

    /** The device takes any folder under external storage, and makes it. */
    @Implements(DownloadManager.Request.class)
    public static class DeviceRequest {
        @RealObject DownloadManager.Request request;
        File destination;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            destination = new File(folder, subPath);
            return request;
        }
    }
}

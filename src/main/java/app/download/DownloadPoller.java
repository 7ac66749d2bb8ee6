/*
 * Runs on a background thread and polls the DownloadManager for one download id until
 * DownloadHelper.isDownloading turns false. On each pass it posts a ProgressUpdater to the UI
 * thread with a percentage, -1 on success or -2 on failure or removal. It depends on
 * downloadManager and activity having been set by DownloadHelper.startDownload.
 */
package app.download;

import android.app.DownloadManager;
import android.database.Cursor;

public final class DownloadPoller implements Runnable {
	public final long downloadId;
	public final String fileName;

	@Override
	public void run() {
		try {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);

			// No delay is taken between passes, so queries and UI posts repeat back to back while
			// the flag stays true.
			while (DownloadHelper.isDownloading) {
				Cursor c = DownloadHelper.downloadManager.query(query);

				if (c != null && c.moveToFirst()) {
					long bytesDownloaded = c
							.getInt(c
									.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					long bytesTotal = c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					// Integer percentage, for example 2,500,000 of 10,000,000 bytes gives 25.
					int progress = (int) ((bytesDownloaded * 100l) / bytesTotal);

					// -1 tells the UI that the download has finished
					if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
						DownloadHelper.isDownloading = false;
						progress = -1;
					} else if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
						// -2 tells the UI that the download has failed
						DownloadHelper.isDownloading = false;
						progress = -2;
					}

					// Intermediate values are posted on every pass, not only final ones.
					DownloadHelper.activity.runOnUiThread(new ProgressUpdater(
							progress, fileName));

					c.close();
				} else {
					// The download was removed, so it ends as failed.
					if (c != null) c.close();
					DownloadHelper.isDownloading = false;
					DownloadHelper.activity.runOnUiThread(new ProgressUpdater(-2, fileName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DownloadPoller(final long downloadId, final String fileName) {
		this.downloadId = downloadId;
		this.fileName = fileName;
	}
}

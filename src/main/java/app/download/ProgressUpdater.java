/*
 * Carries one value from DownloadPoller onto the UI thread. Plain percentages only move the
 * dialog. On -1 the class resolves the downloaded file from the name given by startDownload, then
 * runs the share step stored in VideoplayerActivity.pendingAction. Any exception is caught and
 * printed, so a missing dialog or activity does not crash the UI thread.
 */
package app.download;

import android.annotation.SuppressLint;
import android.util.Log;

import app.util.AppUtils;

import java.util.Random;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments.DownloadedFragment_11_status;

/**
 * Runs on the UI thread and applies one progress value to the shared dialog. For -1 it also closes
 * out the download and performs any pending share action; -2 closes a failed one.
 */
public final class ProgressUpdater implements Runnable {
	public final int progress;
	public final String fileName;

	@SuppressLint("SetTextI18n")
	@Override
	public void run() {
		try {
			Log.e("HHHH....hh.......", ".........setProgress ::: " + progress);
			DownloadHelper.progressDialog.setProgress(progress);
			// At 99 percent the pending count is cleared before the success pass does the same.
			if (progress == 99) {
				MainActivity_status.pendingCount = 0;
			}
			// -2 is the marker that DownloadPoller sends once the download has failed or was removed.
			if (progress == -2) {
				DownloadHelper.progressDialog.dismiss();
				AppUtils.showToast(DownloadHelper.activity, "Oops!! Please try after some time");
			}
			if (progress == -1) {
				MainActivity_status.pendingCount = 0;
				DownloadHelper.progressDialog.dismiss();
				DownloadHelper.isDownloading = false;
				// Resolved from the extension-less name given to DownloadPoller.
				DownloadHelper.downloadedFile = AppUtils
						.getVideoFile(fileName);

				Log.e("HHHH....hh.......",
						"str ::: DownloadedFile ::: "
								+ DownloadHelper.downloadedFile);
				if (DownloadHelper.downloadedFile != null) {
					Log.e("HHHH....hh.......",
							"str ::: DownloadedFile ::: "
									+ DownloadHelper.downloadedFile);
					DownloadedFragment_11_status.initialized = true;
					DownloadHelper.progressDialog.dismiss();

					// 1 opens the general share chooser and 2 shares to WhatsApp. Each branch
					// resets the action to 0 so it runs only once.
					if (VideoplayerActivity.pendingAction != 0) {
						if (VideoplayerActivity.pendingAction == 1) {
							Log.e("HHHH....hh.......",
									"Share ::: DownloadedFile ::: "
											+ DownloadHelper.downloadedFile);
							DownloadHelper
									.shareVideo(DownloadHelper.downloadedFile
											+ ".mp4");
							VideoplayerActivity.pendingAction = 0;
						} else if (VideoplayerActivity.pendingAction == 2) {
							DownloadHelper
									.shareToWhatsApp(DownloadHelper.downloadedFile
											+ ".mp4");
							VideoplayerActivity.pendingAction = 0;
						}
					}

					AppUtils.showToast(DownloadHelper.activity, "Video Download Successfully");

					int number = new Random().nextInt(3);
					Log.d("r----", "randone nimber ads -  "+number);
					// Cleared again here so that any other nonzero action is also dropped after a
					// successful download.
					VideoplayerActivity.pendingAction = 0;

				} else {
					AppUtils.showToast(DownloadHelper.activity,
							"Oops!! Please try after some time");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ProgressUpdater(final int progress, final String fileName) {
		this.progress = progress;
		this.fileName = fileName;
	}
}

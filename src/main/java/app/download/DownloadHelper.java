/*
 * Downloads a chosen video through the Android DownloadManager and shares finished files through
 * send intents. All state is held in static fields. The constructor stores the activity and opens
 * the DownloadDatabase. loadDownloadState fills postUrl and downloadedFile, and startDownload then
 * reads them, so loadDownloadState must run for the same index first. startDownload enqueues the
 * request and starts a DownloadPoller thread. That thread posts ProgressUpdater runs to the UI
 * thread, which update the shared progressDialog and may call the share methods when the download
 * ends.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.model.VideoItem;
import app.util.AppUtils;
import app.util.DownloadDatabase;

import java.io.File;
import java.util.List;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

public class DownloadHelper {

    /**
     * Set only by the constructor. Every method here that shows UI or reads a system service goes
     * through it, so a DownloadHelper must be constructed before any static method is called.
     */
    public static Activity activity;
    public static List<VideoItem> videos;
    public static DownloadManager.Request request;
    public static DownloadManager downloadManager;
    public static ProgressDialog progressDialog;
    /**
     * Loop condition for DownloadPoller. It is written from the poller thread and from the UI
     * thread, through ProgressUpdater and DownloadClickListener.
     */
    public static boolean isDownloading;
    /**
     * Non-null means the file for the currently selected video already exists on storage.
     * startDownload refuses to start while this is non-null.
     */
    public static File downloadedFile;
    /**
     * URL of the video picked by the last loadDownloadState call. startDownload downloads this
     * URL, not one read from its own index argument.
     */
    public static String postUrl = "";
    public static DownloadDatabase videoStore;

    public static void checkVideoIndex(final List<VideoItem> videos,
                                       final int videoIndex) {
        VideoItem video = DownloadHelper.videos.get(videoIndex);
    }

    /**
     * Builds the expected local file name the same way startDownload does: the title with ".."
     * removed, plus the URL text from its last dot onward. For example, title "Fun.. clip" with
     * URL ".../a b.mp4" gives "Fun clip.mp4". If the URL has no dot, lastIndexOf gives -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public static void loadDownloadState(final List<VideoItem> videos,
                                         final int videoIndex) {
        DownloadHelper.videos = videos;
        postUrl = DownloadHelper.videos.get(videoIndex).videoUrl;

        Log.d("HHHH....",
                "...............SelectedVideo.getVideourl() :: "
                        + DownloadHelper.videos.get(videoIndex).videoUrl);
        Log.d("HHHH....", "...............GetPostUrl :: " + postUrl);
        // A null or empty URL skips this block, so downloadedFile keeps the value from the
        // previous selection.
        if (postUrl != null && !postUrl.equals("")) {
            String str = postUrl;
            str = str.replace(" ", "%20");
            str = str.substring(str.lastIndexOf("."));
            Log.d("HHHH....", "...............str :: " + str);
            // Becomes the File only when it already exists, otherwise null. The same value is
            // copied into VideoplayerActivity.DownloadedFile.
            downloadedFile = AppUtils.getVideoFile(
                    DownloadHelper.videos.get(videoIndex).title.replace("..",
                            "") + str).exists() ? AppUtils.getVideoFile(DownloadHelper.videos
                    .get(videoIndex).title.replace("..", "") + str) : null;
            VideoplayerActivity.DownloadedFile = downloadedFile;

            Log.d("HHHH....", "...............DownloadedFile :: "
                    + downloadedFile);
        }
    }

    @SuppressLint("WrongConstant")
    public static void startDownload(final List<VideoItem> videos, final int videoIndex) {
        if (downloadedFile == null) {
            DownloadHelper.videos = videos;
            try {
                VideoItem video = DownloadHelper.videos.get(videoIndex);
                // The video row is written before anything else can fail, so it stays stored even
                // when the enqueue below throws.
                videoStore.insertVideo(video);

                Log.e("dddd....hh.......", "....video.title ::: "
                        + video.title);
                AppUtils.showToast(activity, "Downloading Started...");

                // A maximum of 100 matches the percentages DownloadPoller sends. ProgressUpdater
                // closes the dialog on the -1 and -2 markers.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMax(100);
                progressDialog.setMessage("Downloading....");
                progressDialog.setTitle(DownloadHelper.videos.get(videoIndex).title);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();

                // Uses postUrl from loadDownloadState. A null URL makes the substring call throw
                // NullPointerException, which the catch below turns into the retry toast.
                String url = postUrl;
                if (url != null) {
                    url = url.replace(" ", "%20");
                }
                String extension = url.substring(url.lastIndexOf("."));

                Uri uri = Uri.parse(url);
                String NewName = DownloadHelper.videos.get(videoIndex).title.replace("..",
                        "");
                NewName = NewName + extension;
                downloadManager = (DownloadManager) activity
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                request = new DownloadManager.Request(uri);
                request.setTitle(DownloadHelper.videos.get(videoIndex).title + "\n Downloading..");
                request.setVisibleInDownloadsUi(true);

                // mkdirs returns false when the folder already exists or cannot be made; mkdir is
                // then tried once more.
                File folder = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Funny Video for Whatsapp");
                if (!folder.mkdirs()) {
                    folder.mkdir();
                }

                // Saves under the public external folder with the same name that loadDownloadState
                // checks.
                request.setDestinationInExternalPublicDir(
                        "Funny Video for Whatsapp" + "/", NewName);
                long downloadId = downloadManager.enqueue(request);
                isDownloading = true;

                // The name has no extension. ProgressUpdater resolves it through
                // AppUtils.getVideoFile once the download succeeds.
                String name = DownloadHelper.videos.get(videoIndex).title.replace("..", "");
                new Thread(new DownloadPoller(downloadId, name)).start();
            } catch (Exception e) {
                // Any failure closes the dialog if it was created and shows a retry toast.
                // isDownloading is left untouched.
                e.printStackTrace();
                if (progressDialog != null) progressDialog.dismiss();
                AppUtils.showToast(activity, "Oops!! Please try after some time");
            }
        } else {

            MainActivity_status.pendingCount = 0 ;
            AppUtils.showToast(activity, "Your video already downloaded!");
        }
    }

    /**
     * Writing to static fields means the newest instance's activity and database serve all static
     * callers.
     */
    public DownloadHelper(Activity activity2) {
        activity = activity2;
        videoStore = new DownloadDatabase(activity);
    }

    @SuppressLint("WrongConstant")
    public static void shareVideo(String filePath) {
        File file = new File(filePath);
        Uri uri;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity,
                    "teltara.funnyvideoforwhatsapp.funnyvideo.provider", file);
        } else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("video/*");
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Video File"));
    }

    @SuppressLint("WrongConstant")
    public static void shareToWhatsApp(String filePath) {
        // Works like shareVideo, but only when the WhatsApp package is installed, and the intent
        // is limited to that package. Otherwise it shows a short toast.
        if (AppUtils.isPackageInstalled(activity, "com.whatsapp")) {
            File file = new File(filePath);
            Uri uri;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(activity,
                        "teltara.funnyvideoforwhatsapp.funnyvideo.provider", file);
            } else {
                uri = Uri.parse("file://" + file.getAbsolutePath());
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            intent.setPackage("com.whatsapp");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent,
                    "Share Video File"));
        } else {
            Toast.makeText(activity, "WhatsApp not found", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

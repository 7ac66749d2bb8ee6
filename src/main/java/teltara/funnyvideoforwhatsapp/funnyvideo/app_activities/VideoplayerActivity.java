/*
 * Plays a list of videos full screen, one after another, and offers download, share and WhatsApp
 * share for the current one. onCreate picks the static Video_list of the screen named by the
 * "list_video" extra. playCurrentVideo then plays item Video_Index, from a local copy when one
 * exists, and its completion listener steps the index until the list ends. The static fields
 * DownloadedFile, Video_Index and pendingAction are shared with DownloadHelper. onClick asks
 * DownloadHelper.loadDownloadState to refresh DownloadedFile before it chooses between sharing the
 * file and starting a download.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.InterstitialAd;

import app.download.DownloadHelper;
import app.home.HomeFragment;
import app.home.PopularFragment;
import app.model.VideoItem;
import app.ui.VideoAdListener;
import app.util.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments.DownloadedFragment_11_status;

public class VideoplayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by playCurrentVideo and by DownloadHelper.loadDownloadState when a local copy of the
     * item exists, and null otherwise. The button handlers read it after loadDownloadState to
     * decide between sharing the file and starting a download.
     */
    public static File DownloadedFile = null;


    /**
     * Position in Video_list of the item being played. It is static, so onCreate starts from
     * whatever value was set before the activity launched, and the completion listener increments
     * it.
     */
    public static int Video_Index = 0;
    /**
     * Records which button led to a download: 1 for share, 2 for WhatsApp, and 8 when the download
     * dialog opens. Cancel in that dialog and the back button reset it to 0.
     */
    public static int pendingAction  = 0;
    /**
     * Set by playCurrentVideo to the item's videoUrl as stored, before spaces are encoded.
     */
    public static String CurrentVideoUrl = "";
    /**
     * Points to the source screen's own static list, chosen in onCreate; assigning it copies the
     * reference, not the items.
     */
    public static List<VideoItem> Video_list;
    /**
     * Holds the "list_video" extra. "Download_11" means the items already hold local file paths,
     * so the share buttons use them directly.
     */
    public String listName;
    public ImageView fabDownload, fab_share, fabWhatsapp;
    public TextView videoName;
    public VideoView mVideoView;
    public ImageView iv_back;
    public ImageView ic_menu;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // The video is paused and pendingAction cleared before the main screen starts and this
        // activity finishes. The interstitial comes last and shows only if it has finished
        // loading.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        BackPressHandler.handle();
        startActivity(new Intent(this, MainActivity_status.class));
        finish();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Every button but the back arrow needs storage permission first. Without it, control falls
     * through to the request at the bottom.
     */
    @Override
    public void onClick(View v) {
        // The fade-in is attached to the tapped view before any branch runs, the back arrow
        // included.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        v.setAnimation(anim);

        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Each button branch below ends in return while permission holds. ic_menu has a listener
        // but no branch, so its click reaches the request at the end even with permission.
        if (AppUtils.hasPermissions(this)) {
            Log.d("xxxx......", "onClick.............v...DownloadedFile :: " + DownloadedFile);
            Log.d("xxxx......", "onClick.............v...videoIndex :: " + Video_Index);

            if (v.getId() == R.id.fabDownload) {

                if (AppUtils.hasPermissions(this)) {
                    // Refreshes DownloadedFile for this item, so the check below does not rely on
                    // the value left by playCurrentVideo.
                    DownloadHelper.loadDownloadState(Video_list, Video_Index);
                    if (DownloadedFile != null) {
                        AppUtils.showToast(this, "Your video already downloaded!");
                    } else {
                        // Set before the dialog opens. The dialog's Cancel button puts it back to
                        // 0.
                        pendingAction = 8;
                        if (mVideoView.isPlaying()) {
                            mVideoView.pause();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Are you sure you want to download this Video ?");
                        builder.setMessage(Video_list.get(Video_Index).title);
                        builder.setCancelable(true);
                        builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The same three calls run for the share and WhatsApp buttons
                                // below, and in each the flag is cleared before startDownload.
                                DownloadHelper.isDownloading = false;
                                DownloadHelper.startDownload(Video_list, Video_Index);
                                DownloadHelper.checkVideoIndex(Video_list, Video_Index);
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Click on cancel will cancel the share action in pending
                                pendingAction = 0;
                                dialogInterface.cancel();
                            }

                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // Both are coloured after show().
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    return;
                } else {
                    AppUtils.requestPermissions(this);
                }

            }

            if (v.getId() == R.id.fabShare) {
                if (AppUtils.hasPermissions(this)) {

                    // Items of the downloaded list already hold a file path in videoUrl, so they
                    // are shared as they are, with no download check.
                    if (listName.equals("Download_11")) {

                        if (mVideoView.isPlaying()) {

                            mVideoView.pause();

                        }

                        String videoUrl = String.valueOf(Video_list.get(Video_Index).videoUrl);
                        shareFile(videoUrl);


                    } else {

                        // Other lists hold remote addresses, so the local copy is looked up first.
                        // If it exists, the file is shared; if not, a download starts with
                        // pendingAction 1.
                        DownloadHelper.loadDownloadState(Video_list, Video_Index);

                        Log.d("xxxx......", "onClick.............fabShare...DownloadedFile :: " + DownloadedFile);

                        if (DownloadedFile != null) {

                            mVideoView.pause();
                            shareFile(String.valueOf(DownloadedFile));
                        } else {

                            pendingAction = 1;

                            if (mVideoView.isPlaying()) {
                                mVideoView.pause();
                            }

                            DownloadHelper.isDownloading = false;
                            DownloadHelper.startDownload(Video_list, Video_Index);
                            DownloadHelper.checkVideoIndex(Video_list, Video_Index);
                        }



                    }
                    return;

                } else {
                    AppUtils.requestPermissions(this);
                }
            }

            if (v.getId() == R.id.fabWhatsApp) {
                if (AppUtils.hasPermissions(this)) {

                    // Checked first, so a missing WhatsApp ends in a toast and no download starts.
                    if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {

                        if (listName.equals("Download_11")) {

                            if (mVideoView.isPlaying()) {
                                mVideoView.pause();
                            }

                            String videoUrl = String.valueOf(Video_list.get(Video_Index).videoUrl);
                            shareToWhatsApp(videoUrl);

                        } else {

                            Log.d("xxxx......", "onClick.............fabWhatsApp...DownloadedFile :: " + DownloadedFile);

                            // check if the video is downloaded.
                            DownloadHelper.loadDownloadState(Video_list, Video_Index);
                            if (DownloadedFile != null) {

                                mVideoView.pause();
                                shareToWhatsApp(String.valueOf(DownloadedFile));
                            } else {

                                // Marks this download as started from the WhatsApp button.
                                pendingAction = 2;

                                if (mVideoView.isPlaying()) {
                                    mVideoView.pause();
                                }

                                DownloadHelper.isDownloading = false;
                                DownloadHelper.startDownload(Video_list, Video_Index);
                                DownloadHelper.checkVideoIndex(Video_list, Video_Index);
                            }

                        }

                    } else {
                        Toast.makeText(this, "WhatsApp not found", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    AppUtils.requestPermissions(this);
                }
            }
        }
        AppUtils.requestPermissions(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        Random r=new Random();
        int randomNumber=r.nextInt(3);
        Log.d("r----", "randone nimber ads -  " + randomNumber);
        fabDownload = findViewById(R.id.fabDownload);
        fab_share = findViewById(R.id.fabShare);
        fabWhatsapp = findViewById(R.id.fabWhatsApp);
        iv_back = findViewById(R.id.iv_back);
        videoName = findViewById(R.id.video_name);
        mVideoView = findViewById(R.id.video_view);
        ic_menu = findViewById(R.id.ic_menu);
        fabWhatsapp.setOnClickListener(this);
        fab_share.setOnClickListener(this);
        fabDownload.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ic_menu.setOnClickListener(this);
        // Constructed with this activity before onClick can reach any DownloadHelper call. The
        // instance itself is not kept here.
        new DownloadHelper(this);
        // The download button is visible only when MainActivity_status.offerDownload is exactly 1.
        // Share and WhatsApp are always visible.
        if (MainActivity_status.offerDownload!=1){
            fabWhatsapp.setVisibility(View.VISIBLE);
            fab_share.setVisibility(View.VISIBLE);
            fabDownload.setVisibility(View.GONE);
        }else {
            fabWhatsapp.setVisibility(View.VISIBLE);
            fab_share.setVisibility(View.VISIBLE);
            fabDownload.setVisibility(View.VISIBLE);
        }

        // The extra must be present, since equals is called on it. A name other than the four
        // below leaves Video_list as set by an earlier launch, because the field is static.
        listName = getIntent().getStringExtra("list_video");
        if (listName.equals("Home")) {
            Video_list = HomeFragment.currentVideos;
        } else if (listName.equals("Popular")) {
            Video_list = PopularFragment.videoList;
        } else if (listName.equals("category")) {
            Video_list = Category_status.videos;
        } else if (listName.equals("Download_11")) {
            Video_list = DownloadedFragment_11_status.videoList;
        }
        Log.d("xxxx.....", ".......intent.........videoIndex :: " + Video_Index);
        // Video_Index must lie inside Video_list here, or get throws.
        videoName.setText(Video_list.get(Video_Index).title);
        playCurrentVideo();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("xxxx.....", ".....................onPause.............................");
        // Playback stops whenever the activity leaves the foreground, including while a share
        // chooser is open.
        mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new interstitial is created and requested on every resume, so onBackPressed sees the
        // one from the latest resume. The one before it is released.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAd.setAdListener(new VideoAdListener(VideoplayerActivity.this));
        interstitialAd.loadAd();
    }


    /**
     * This might be used to set the local resource or uri to the player by
     * ExoPlayer framework we can play from local and remote both path of video.
     */
    public void playCurrentVideo() {
        // Reads the item at Video_Index on each call, so calling again after the index changes
        // plays the new item.
        String currentVideoPath = Video_list.get(Video_Index).videoUrl;

        CurrentVideoUrl = currentVideoPath;

        // A null or empty address closes the player instead of playing.
        if (currentVideoPath == null || currentVideoPath.equals("")) {

            finish();
        } else {
            Uri mp4VideoUri = null;
            // The %20 form is used only to take the extension: "clips/My cat.mp4" gives ".mp4".
            // The remote URI below is parsed from the stored videoUrl. The path must contain a
            // dot, since lastIndexOf returns -1 otherwise and substring(-1) throws.
            currentVideoPath = currentVideoPath.replace(" ", "%20");
            String extension = currentVideoPath.substring(currentVideoPath.lastIndexOf("."));

            // The local file name is the title with each ".." removed, plus that extension. For
            // example, title "Funny..dog" with ".mp4" gives "Funnydog.mp4", and
            // AppUtils.getVideoFile turns that name into a File.
            if (AppUtils.getVideoFile(Video_list.get(Video_Index).title.replace("..", "").concat(extension)).exists()) {
                DownloadedFile = AppUtils.getVideoFile(Video_list.get(Video_Index).title.replace("..", "").concat(extension));
            } else {
                DownloadedFile = null;
            }

            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }

            // A local copy is preferred, so downloaded items play from disk.
            if (DownloadedFile != null) {
                mp4VideoUri = Uri.fromFile(DownloadedFile);
            } else {
                mp4VideoUri = Uri.parse(Video_list.get(Video_Index).videoUrl);
            }

            mVideoView.setVideoURI(mp4VideoUri);

            mVideoView.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared() {

                }
            });

            mVideoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {

                    return true;
                }
            });

            // start runs before the completion listener is set. Each call of this method sets
            // fresh listeners on the same view.
            mVideoView.start();

            mVideoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // With 3 items, finishing index 1 plays index 2. Finishing index 2 makes the
                    // index 3, which is not below the size, so the activity closes and the static
                    // index stays at 3.
                    Video_Index++;
                    Log.d("xxxx.....", "................videoIndex :: " + Video_Index);
                    Log.d("xxxx.....", "................Video_list.size() :: " + Video_list.size());
                    if (Video_list.size() > Video_Index) {
                        videoName.setText(Video_list.get(Video_Index).title);
                        playCurrentVideo();

                    } else {
                        finish();
                    }

                }
            });

        }
    }

    /**
     * Its only effect is clearing pendingAction, and onBackPressed calls it before leaving.
     */
    public static class BackPressHandler {
        public static void handle() {
            pendingAction = 0;
        }
    }

    public void shareFile(String file_path) {
        File file = new File(file_path);
        Uri uri = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            uri = FileProvider.getUriForFile(VideoplayerActivity.this,
                    "teltara.funnyvideoforwhatsapp.funnyvideo.provider", file);
        } else {
            uri = Uri.parse("file://" + file.getAbsolutePath());
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share Video File"));
    }

    /**
     * Builds the URI the same way as shareFile, but setPackage limits the intent to WhatsApp. It
     * checks the install itself, so a call made without onClick's check still ends in the toast.
     */
    public void shareToWhatsApp(String file_path) {
        if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {

            File file = new File(file_path);
            Uri uri = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(VideoplayerActivity.this,
                        "teltara.funnyvideoforwhatsapp.funnyvideo.provider", file);
            } else {
                uri = Uri.parse("file://" + file.getAbsolutePath());
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/*");
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share Video File"));

        } else {
            Toast.makeText(this, "WhatsApp not found",
                    Toast.LENGTH_SHORT).show();
        }
    }


}

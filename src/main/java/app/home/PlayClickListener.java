package app.home;

import android.view.View;

import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

/**
 * A tap on a row plays the video at this position, the same as the popup's Play entry. retryCount
 * is reset to 0 before each new playback.
 */
public class PlayClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final int position;

    public PlayClickListener(DownloadAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MainActivity_status.retryCount = 0;
        VideoplayerActivity.videoIndex = position;
        AppUtils.openActivity(adapter.context, VideoplayerActivity.class, "Download_11");
    }
};

package app.home;

import android.view.View;

import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

/**
 * A tap on a row plays the video at this position, the same as the popup's Play entry. offerDownload
 * is reset to 0 before each new playback.
 *
 * For a Popular cell it opens the player the same way. The player reads its index and mode from
 * static fields, so those are set before the activity starts.
 */
public class PlayClickListener implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final PopularFragment.VideoAdapter popularAdapter;
    public final int position;

    public PlayClickListener(DownloadAdapter adapter,int position){
        this.adapter = adapter;
        this.popularAdapter = null;
        this.position = position;
    }

    public PlayClickListener(PopularFragment.VideoAdapter adapter, int position) {
        this.adapter = null;
        this.popularAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (popularAdapter != null) {
            MainActivity_status.offerDownload = 1;
            VideoplayerActivity.Video_Index = position;
            VideoplayerActivity.pendingAction = 0;
            // "Popular" is passed as the list_video extra.
            AppUtils.openActivity(popularAdapter.fragment.getContext(), VideoplayerActivity.class, "Popular");
            MainActivity_status.showInterstitialIfLoaded();
            popularAdapter.fragment.getActivity().overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
            return;
        }
        MainActivity_status.offerDownload = 0;
        VideoplayerActivity.Video_Index = position;
        AppUtils.openActivity(adapter.context, VideoplayerActivity.class, "Download_11");
    }
}

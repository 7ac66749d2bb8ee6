package app.home;

import android.view.View;

import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

/**
 * Opens the player for the tapped cell. The player reads its index and mode from static fields, so
 * those are set before the activity starts.
 */
public class PlayClickListener implements View.OnClickListener {
    public final PopularFragment.VideoAdapter adapter;
    public final int position;

    public PlayClickListener(PopularFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MainActivity_status.retryCount = 1;
        VideoplayerActivity.videoIndex = position;
        VideoplayerActivity.pendingAction = 0;
        // "Popular" is passed as the list_video extra.
        AppUtils.openActivity(adapter.fragment.getContext(), VideoplayerActivity.class, "Popular");
        MainActivity_status.showInterstitialIfLoaded();
        adapter.fragment.getActivity().overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
    }
}

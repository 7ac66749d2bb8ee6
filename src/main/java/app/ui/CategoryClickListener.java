/*
 * Handles a tap on a Category_status list item. It hands the selection to VideoplayerActivity
 * through static fields and raises MainActivity_status.offerDownload. It then opens the player
 * tagged "category", shows an interstitial if one is loaded, and applies the custom transition.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final Category_status.VideoAdapter owner;
    public final int position;

    @Override
    public void onClick(View view) {
        MainActivity_status.offerDownload = 1;
        // Written before openActivity so the values are set before the player is launched.
        VideoplayerActivity.Video_Index = position;
        VideoplayerActivity.pendingAction = 0;
        AppUtils.openActivity(owner.activity.context, VideoplayerActivity.class, "category");
        MainActivity_status.showInterstitialIfLoaded();
        owner.activity.overridePendingTransition(R.anim.animation_one, R.anim.animation_two);
    }

    public CategoryClickListener(Category_status.VideoAdapter videoAdapter, int position) {
        this.owner = videoAdapter;
        this.position = position;
    }
}

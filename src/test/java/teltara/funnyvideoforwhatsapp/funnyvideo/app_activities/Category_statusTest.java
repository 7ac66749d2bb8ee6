/*
 * Opens Category_status with "catname" and "is_lang" extras against the ApiServer rule. With
 * "yes", the first request is a POST carrying artist_id and cat_id, type "category" and page "1".
 * With "no", a request carries category_id and no artist_id. The tests also check cell titles,
 * views and thumbnails, and that a tap opens the player at the tapped item. Further tests cover
 * single next-page loading on scroll, the reload button when offline, and a reply without data.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

@RunWith(RobolectricTestRunner.class)
public class Category_statusTest {
    @Rule public ApiServer api = new ApiServer();

    static Category_status open(String catname, String isLang) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Category_status.class).putExtra("catname", catname).putExtra("is_lang", isLang);
        // setup runs the whole create-start-resume lifecycle with the given extras before
        // returning the activity.
        return Robolectric.buildActivity(Category_status.class, intent).setup().get();
    }

    static String title(Category_status list, int position) {
        return ((TextView) list.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lblTitle)).getText().toString();
    }

    @Test
    public void postsTheSelectionShowsItAndOpensThePlayerAtTheTappedItem() throws Exception {
        Category_status byArtist = open("5", "yes");
        ApiServer.waitFor(() -> byArtist.recyclerView.getAdapter() != null);
        // Index 0 is the first recorded request, the list's first-page call.
        Map<String, String> sent = api.server.requests.get(0);
        assertEquals("POST", sent.get("method"));
        assertEquals("5", sent.get("artist_id"));
        assertEquals("5", sent.get("cat_id"));
        assertEquals("category", sent.get("type"));
        assertEquals("1", sent.get("page"));
        assertEquals("Wedding Dance Floor", title(byArtist, 0));
        assertEquals("Birthday Bash", title(byArtist, 1));
        View cell = byArtist.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // The views label is the item's getViews value followed by " Views".
        assertEquals(Category_status.videos.get(1).getViews() + " Views", ((TextView) cell.findViewById(R.id.lblViews)).getText().toString());
        assertEquals(Category_status.videos.get(1).videoThumbnailUrl, ReflectionHelpers.getField(
                new DrawableImageViewTarget(cell.findViewById(R.id.imgThumbnail)).getRequest(), "model"));

        byArtist.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(byArtist).getNextStartedActivity();
        assertEquals(VideoplayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("category", player.getStringExtra("list_video"));
        // Video_Index indexes the static videos list, so it must point at the tapped second item,
        // "Birthday Bash".
        assertEquals("Birthday Bash", Category_status.videos.get(VideoplayerActivity.Video_Index).title);

        Category_status byCategory = open("4", "no");
        ApiServer.waitFor(() -> byCategory.recyclerView.getAdapter() != null);
        // The recorded requests still include the first activity's calls, so anyMatch looks for a
        // request with category_id "4" and no artist_id.
        assertTrue(api.server.requests.stream().anyMatch(r -> "4".equals(r.get("category_id")) && !r.containsKey("artist_id")));
        assertEquals("First Date Nerves", title(byCategory, 0));
    }

    @Test
    public void onlyAScrollToTheEndAsksForTheNextPageOnceWhileItIsOnItsWay() throws Exception {
        Category_status list = open("1", "yes");
        ApiServer.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        list.recyclerView.scrollBy(0, 100000);
        // Scrolling down, back 50 px and down again reaches the end twice while page 2 is pending.
        // Page ending at 2 shows that only one request went out.
        list.recyclerView.scrollBy(0, -50);
        list.recyclerView.scrollBy(0, 100000);
        ApiServer.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 12);
        list.recyclerView.scrollToPosition(11);
        ApiServer.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(11) != null);
        assertEquals(2, list.page);
    }

    @Test
    public void offlineEveryOpeningShowsTheReloadButton() {
        // With no active network, each opening must show the reload button, not only the first.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, open("1", "yes").reloadButton.getVisibility());
        assertEquals(View.VISIBLE, open("1", "yes").reloadButton.getVisibility());
    }

    @Test
    public void aReplyWithoutDataShowsTheReloadButton() throws Exception {
        // The "none" selection gets a reply without data. No adapter is ever set, and the reload
        // button appears.
        Category_status list = open("none", "yes");
        ApiServer.waitFor(() -> list.reloadButton.getVisibility() == View.VISIBLE);
        assertNull(list.recyclerView.getAdapter());
    }
}

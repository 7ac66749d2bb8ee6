/*
 * Drives the Popular tab of the main screen against the ApiServer rule. The happy path checks the
 * first page's titles and thumbnail, that a tap starts the player at that index, and that a scroll
 * to the end loads page 2 exactly once. It then checks that a recreated view starts again from
 * page 1. The offline test and the server-failure test both end with the reload button shown, and
 * the failure test also checks the toasts.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

@RunWith(RobolectricTestRunner.class)
public class PopularFragmentTest {
    @Rule public ApiServer api = new ApiServer();

    /** The main screen's Popular tab, selected as the user does. */
    static PopularFragment popular() {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        main.tabLayout.getTabAt(3).select();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 3 finds the fragment behind the tab just selected.
        return (PopularFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers wait
     * for the row before reading its title.
     */
    static String title(PopularFragment popular, int position) {
        return ((TextView) popular.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lblTitle)).getText().toString();
    }

    @Test
    public void showsPopularVideosOnlyAndAppendsTheNextPageOnScroll() throws Exception {
        PopularFragment popular = popular();
        // The list fills only after the reply comes in, so the test polls until an adapter is set
        // instead of asserting at once.
        ApiServer.waitFor(() -> popular.recyclerView.getAdapter() != null);
        assertEquals("Rainy Day Love", title(popular, 0));
        assertEquals("Sweet Proposal", title(popular, 1));
        assertEquals(View.GONE, popular.networkLayout.getVisibility());

        View cell = popular.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // DrawableImageViewTarget reads the Glide request stored on the thumbnail view, and its
        // private "model" field is what was passed to Glide's load, here the cell's image URL.
        assertEquals("http://videoapi.example/uploads/rainy-day-love.jpg", ReflectionHelpers.getField(
                new DrawableImageViewTarget(cell.findViewById(R.id.imgThumbnail)).getRequest(), "model"));
        popular.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.divHome).performClick();
        Intent play = shadowOf(popular.getActivity()).getNextStartedActivity();
        assertEquals(VideoplayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Popular", play.getStringExtra("list_video"));
        // Video_Index is static and takes the tapped position, here 1 for the second cell.
        assertEquals(1, VideoplayerActivity.Video_Index);

        // Only a scroll down to the end asks for the next page, and only once while it is on its way.
        popular.recyclerView.scrollBy(0, 100000);
        // Backing up 50 px and scrolling down again reaches the end a second time while page 2 is
        // still pending; that second time must not send another request.
        popular.recyclerView.scrollBy(0, -50);
        popular.recyclerView.scrollBy(0, 100000);
        // 12 rows are the 10 from page 1 (see the count after recreation below) plus the 2 that
        // page 2 brings.
        ApiServer.waitFor(() -> popular.recyclerView.getAdapter().getItemCount() == 12);
        // Each recorded request is a map holding its "path" and form fields, so this finds the
        // Popular call that asked for page "2".
        assertTrue(api.server.requests.stream().anyMatch(r -> r.get("path").endsWith("deenew_api.php") && "2".equals(r.get("page"))));
        popular.recyclerView.scrollToPosition(11);
        ApiServer.waitFor(() -> popular.recyclerView.findViewHolderForAdapterPosition(11) != null);
        assertEquals("Guitar Cover Song", title(popular, 11));
        // The page counter moved once, from 1 to 2, despite two scrolls to the end.
        assertEquals(2, popular.page);

        // A new view of the fragment shows page 1 again, in its own grid.
        recreateView(popular);
        ApiServer.waitFor(() -> popular.recyclerView.getAdapter() != null);
        // The fresh view shows 10 items, only page 1, not the 12 shown before. The static
        // videoList starts again from the first title.
        assertEquals(10, popular.recyclerView.getAdapter().getItemCount());
        assertEquals("Rainy Day Love", PopularFragment.videoList.get(0).title);
    }

    /**
     * Detaching and attaching destroys and rebuilds only the fragment's view. The instance and its
     * fields survive. commitNow applies each step at once, so the asserts that follow see the new
     * view.
     */
    static void recreateView(PopularFragment popular) {
        popular.getParentFragmentManager().beginTransaction().detach(popular).commitNow();
        popular.getParentFragmentManager().beginTransaction().attach(popular).commitNow();
    }

    @Test
    public void offlineEveryNewViewShowsTheReloadButton() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the device reads as offline. The reload button is checked without
        // waiting, both on the first view and on a rebuilt one.
        shadowOf(network).setActiveNetworkInfo(null);
        PopularFragment popular = popular();
        assertEquals(View.VISIBLE, popular.reloadButton.getVisibility());
        recreateView(popular);
        assertEquals(View.VISIBLE, popular.reloadButton.getVisibility());
    }

    @Test
    public void serverFailureShowsToastAndReload() throws Exception {
        // Setting failing makes the server fail every request, so no adapter is ever set and the
        // reload button appears.
        api.server.failing = true;
        PopularFragment popular = popular();
        ApiServer.waitFor(() -> popular.reloadButton.getVisibility() == View.VISIBLE);
        assertNull(popular.recyclerView.getAdapter());
        // Home fails too: its toast is cleared, and the reload fails again with Popular's own.
        ApiServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Resetting the toast count lets the next wait count only the toast from the reload click.
        ShadowToast.reset();
        popular.reloadButton.performClick();
        ApiServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Oops!!! Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, popular.reloadButton.getVisibility());
    }
}

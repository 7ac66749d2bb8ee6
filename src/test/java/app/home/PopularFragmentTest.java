package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

@RunWith(RobolectricTestRunner.class)
public class PopularFragmentTest {
    @Rule public ApiServer api = new ApiServer();

    /** The main screen's Popular tab, selected as the user does. */
    static PopularFragment popular() {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        main.tabLayout.getTabAt(3).select();
        return (PopularFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
    }

    static String title(PopularFragment popular, int position) {
        return ((TextView) popular.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lblTitle)).getText().toString();
    }

    @Test
    public void showsPopularVideosOnlyAndAppendsTheNextPageOnScroll() throws Exception {
        PopularFragment popular = popular();
        ApiServer.waitFor(() -> popular.recyclerView.getAdapter() != null);
        assertEquals("Rainy Day Love", title(popular, 0));
        assertEquals("Sweet Proposal", title(popular, 1));
        assertEquals(View.GONE, popular.networkLayout.getVisibility());

        popular.recyclerView.scrollBy(0, 200);
        ApiServer.waitFor(() -> popular.recyclerView.getAdapter().getItemCount() == 12);
        assertTrue(api.server.requests.stream().anyMatch(r -> r.get("path").endsWith("deenew_api.php") && "2".equals(r.get("page"))));
        popular.recyclerView.scrollToPosition(11);
        ApiServer.waitFor(() -> popular.recyclerView.findViewHolderForAdapterPosition(11) != null);
        assertEquals("Guitar Cover Song", title(popular, 11));
    }

    @Test
    public void serverFailureShowsToastAndReload() throws Exception {
        api.server.failing = true;
        PopularFragment popular = popular();
        ApiServer.waitFor(() -> popular.reloadButton.getVisibility() == View.VISIBLE);
        assertNull(popular.recyclerView.getAdapter());
        // Home fails too: its toast is cleared, and the reload fails again with Popular's own.
        ApiServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        ShadowToast.reset();
        popular.reloadButton.performClick();
        ApiServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Oops!!! Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, popular.reloadButton.getVisibility());
    }
}

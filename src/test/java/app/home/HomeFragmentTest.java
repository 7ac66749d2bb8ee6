/*
 * Robolectric tests of the Home page of the main screen against the local API server. They cover
 * the first page's cells, paging on scroll, a Wi-Fi-only network, no network at all, and a failing
 * server with its reload button. home() builds the main activity and finds the Home fragment by
 * tag, and cell reads one text view from a cell that is laid out. Through the rule, tests reach
 * the server's request log and its failing switch, so they can check what was asked and make
 * answers fail.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule public ApiServer api = new ApiServer();

    /** The main screen's first page, Home. */
    static HomeFragment home() {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        // This is the tag form FragmentPagerAdapter gives its pages, android:switcher: plus the
        // pager id, a colon and the position, so :0 is the first page, Home.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
    }

    static String cell(HomeFragment home, int position, int id) {
        // Throws NullPointerException when the cell at position is not laid out, so callers wait
        // or scroll first.
        return ((TextView) home.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsArtistOnesFirstPageAndAppendsTheNextOnScroll() throws Exception {
        HomeFragment home = home();
        // Waiting for the adapter lets loopj's answer reach the main thread before any cell is
        // read.
        ApiServer.waitFor(() -> home.recyclerView.getAdapter() != null);
        assertEquals("Rainy Day Love", cell(home, 0, R.id.lblTitle));
        assertEquals("8069 Views", cell(home, 0, R.id.lblViews));
        assertEquals("First Date Nerves", cell(home, 1, R.id.lblTitle));
        assertEquals("6988 Views", cell(home, 1, R.id.lblViews));
        // The no-network layout must stay hidden after a successful load.
        assertEquals(View.GONE, home.networkLayout.getVisibility());

        // Only a scroll down to the end asks for the next page, and only once while it is on its way.
        home.recyclerView.scrollBy(0, 100000);
        home.recyclerView.scrollBy(0, -50);
        home.recyclerView.scrollBy(0, 100000);
        // The count of 12 covers both pages together, page 1 and the appended page 2.
        ApiServer.waitFor(() -> home.recyclerView.getAdapter().getItemCount() == 12);
        // The server logs each request's path and parameters, which shows that page 2 was asked
        // for by its number.
        assertTrue(api.server.requests.stream().anyMatch(r -> r.get("path").endsWith("video_api.php") && "2".equals(r.get("page"))));
        // Scrolling to index 11 first gets its cell laid out before it is read.
        home.recyclerView.scrollToPosition(11);
        ApiServer.waitFor(() -> home.recyclerView.findViewHolderForAdapterPosition(11) != null);
        assertEquals("Sunset Walk", cell(home, 11, R.id.lblTitle));
        assertEquals("5178 Views", cell(home, 11, R.id.lblViews));
        // page holds the number of the last page fetched, 2 after the one load triggered by
        // scrolling.
        assertEquals(2, home.page);
    }

    @Test
    public void loadsOnADeviceWithWifiOnly() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // With mobile removed and Wi-Fi made the active network, a connectivity check that needed
        // a mobile network would leave the grid empty.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        HomeFragment home = home();
        ApiServer.waitFor(() -> home.recyclerView.getAdapter() != null);
        assertEquals("Rainy Day Love", cell(home, 0, R.id.lblTitle));
    }

    @Test
    public void offlineFirstLoadShowsTheReloadButton() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the reload button must show at once, without waitFor.
        shadowOf(network).setActiveNetworkInfo(null);
        HomeFragment home = home();
        assertEquals(View.VISIBLE, home.reloadButton.getVisibility());
        // The server's request log stays empty, so nothing was sent while offline.
        assertTrue(api.server.requests.isEmpty());
        // and again on the next start while still offline
        assertEquals(View.VISIBLE, home().reloadButton.getVisibility());
    }

    @Test
    public void serverFailureShowsToastAndReloadWhichAsksAgainAndFillsTheGrid() throws Exception {
        // Switches the server to failing answers for the requests that follow.
        api.server.failing = true;
        HomeFragment home = home();
        ApiServer.waitFor(() -> home.reloadButton.getVisibility() == View.VISIBLE);
        assertNull(home.recyclerView.getAdapter());
        // Popular fails too: its toast is cleared, and the reload fails again with Home's own.
        ApiServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Resetting the toast count means the next wait sees only the toast from the reload.
        ShadowToast.reset();
        home.reloadButton.performClick();
        ApiServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Oops!!! Please try again", ShadowToast.getTextOfLatestToast());

        api.server.failing = false;
        // With the server answering again, the same button must now fill the grid.
        home.reloadButton.performClick();
        ApiServer.waitFor(() -> home.recyclerView.getAdapter() != null);
        assertEquals("Rainy Day Love", cell(home, 0, R.id.lblTitle));
    }
}

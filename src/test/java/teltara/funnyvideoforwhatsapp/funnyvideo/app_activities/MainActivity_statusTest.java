/*
 * Builds the main screen and checks its layout and navigation. It has four icon tabs over four
 * ViewPager pages, Home, Category, Language and Popular. Selecting a tab moves the pager and sets
 * SRC_IN tints for selected and unselected icons. The My Creation button starts
 * DownloadedFragment_11_status. Back first returns from another tab to the first one, and a second
 * Back starts Splash_Activity_2 and finishes.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ApiServer;
import app.home.CategoryFragment;
import app.home.HomeFragment;
import app.home.LanguageFragment;
import app.home.PopularFragment;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments.DownloadedFragment_11_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity_2;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_statusTest {
    @Rule public ApiServer api = new ApiServer();

    @Test
    public void fourIconTabsOverTheirPagesSelectTintMyCreationAndBack() {
        // The permissions are granted on the application before the activity is built, so any
        // check made while it is created sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] icons = {R.drawable.home, R.drawable.categ, R.drawable.lan, R.drawable.trending};
        Class<?>[] pages = {HomeFragment.class, CategoryFragment.class, LanguageFragment.class, PopularFragment.class};
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // getCreatedFromResId gives the drawable resource an icon was loaded from, so each tab
            // must carry icons[i] and sit over pages[i].
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
            // FragmentPagerAdapter tags page i "android:switcher:<pager id>:i", which finds the
            // fragment behind each tab.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertEquals(pages[i], page.getClass());
        }

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // The selected tab's icon takes tabSelectedIconColor with SRC_IN, while tab 0, now
        // unselected, takes tabUnselectedIconColor.
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.tabSelectedIconColor), PorterDuff.Mode.SRC_IN), tabs.getTabAt(2).getIcon().getColorFilter());
        assertEquals(new PorterDuffColorFilter(main.getColor(R.color.tabUnselectedIconColor), PorterDuff.Mode.SRC_IN), tabs.getTabAt(0).getIcon().getColorFilter());

        main.findViewById(R.id.mycreation).performClick();
        assertEquals(DownloadedFragment_11_status.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first Back from tab 2 only switches to tab 0 and starts nothing.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // The second Back, now from tab 0, starts Splash_Activity_2 and finishes the main screen.
        main.onBackPressed();
        assertEquals(Splash_Activity_2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}

/*
 * Main screen with four icon tabs over a ViewPager of home, category, language and popular
 * fragments, plus AdMob and Facebook interstitial ads. onCreate loads the AdMob interstitial, asks
 * for permissions, creates the app's folders on external storage and publishes the image folder
 * through the static imageDir, then links tabs and pager so each follows the other. Each onResume
 * replaces the Facebook interstitial and schedules it to show six seconds later if loaded, and
 * onPause cancels that. Back returns to the first tab, or from there opens Splash_Activity_2,
 * finishes, and shows the AdMob interstitial if it is ready.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.download.DownloadHelper;
import app.home.CategoryFragment;
import app.home.HomeFragment;
import app.home.LanguageFragment;
import app.home.PopularFragment;
import app.ui.AdBridge;
import app.ui.MainAdListener;
import app.util.AppUtils;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_fragments.DownloadedFragment_11_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.splashappdevelopers.Activitiess.Splash_Activity_2;

public class MainActivity_status extends AppCompatActivity {

    /**
     * Static so the static helpers can reach it without an instance. Every onCreate replaces it.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd fbInterstitial;

    public static int offerDownload = 0;
    public static int pendingCount = 0;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Set in onCreate to the Image subfolder and static so other classes can read it. It is null
     * before the first onCreate.
     */
    public static File imageDir;

    public TabPagerAdapter pagerAdapter;

    public static String[] tabTitles;
    public static String label = "";
    public static String selectedCategory;
    public Context context;
    public ImageView myCreationButton;
    public Toolbar toolbar;

    /**
     * When true, onResume skips scheduling the delayed Facebook ad. It starts false.
     */
    public boolean adScheduled = false;

    public android.os.Handler handler = new android.os.Handler();
    /**
     * Runs on the main thread through handler. If the ad has not loaded by the time this fires,
     * nothing is shown and the task does not retry.
     */
    public Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded())
                fbInterstitial.show();
        }
    };


    /**
     * Asks for a fresh ad into the static AdMob interstitial. It is only valid after onCreate has
     * created that object.
     */
    public static void loadInterstitial(MainActivity_status mainActivity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        int currentPosition = viewPager.getCurrentItem();
        // On any tab but the first, Back jumps to tab 0 instead of leaving the screen.
        if (currentPosition != 0) {
            viewPager.setCurrentItem(0);
        } else {
            Intent splashIntent = new Intent(MainActivity_status.this, Splash_Activity_2.class);
            startActivity(splashIntent);
            finish();
            // The AdMob interstitial, if loaded, is shown after the splash activity has been
            // started and this one finished.
            ExitHandler.afterExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created and given its first load here with an AdBridge listener. Each onCreate replaces
        // the static instance.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        adMobInterstitial.setAdListener(new AdBridge(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        ButterKnife.bind(this);

        context = this;

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The permission request is asynchronous, so the folder creation below runs before the
        // user answers.
        if(!AppUtils.hasPermissions(this))
            AppUtils.requestPermissions(this);



        new DownloadHelper(this);


        final File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny Video for Whatsapp");
        Log.e("HHHH....hh.......", "DIRECTORY_DOWNLOAD :::: " + "Funny Video for Whatsapp");
        // mkdirs returns false when the folder already exists or could not be made, and in that
        // case a single mkdir is tried.
        if (! mediaStorageDir.mkdirs()) {
            mediaStorageDir.mkdir();
        }

        final File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny Video for Whatsapp" + File.separator+ "Image");
        Log.e("HHHH....hh.......", "myDir :::: "+myDir);
        // The Image subfolder, with any missing parents, is created only if it is absent.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        imageDir  = myDir;

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        // The tabs show icons rather than these texts. Here only the array length, four, drives
        // the loop.
        tabTitles = new String[]{"Home", "Category","Languages" ,"Popular"};

        // Indexes 0 to 3 pick the home, category, language and trending icons, in the same order
        // as the fragments returned by TabPagerAdapter.getItem.
        for (int i = 0; i < tabTitles.length; i++) {
            if(i==0) {
                tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.home));
            } else
            if(i==1) {
                tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.categ));
            } else
            if(i==2) {
                tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.lan));
            } else
            if(i==3) {
                tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.trending));
            }
        }
        // A limit of 4 covers all three other pages, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(4);
        // The page count is the number of tabs just added, so pager and tab strip stay the same
        // length.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        // This keeps the tabs in step with pager swipes. TabSelectionListener does the reverse,
        // moving the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));

        // Each creation of the screen stores today's date as dd/MM/yyyy text under "IsLatter" in
        // the default preferences. commit writes it synchronously.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("IsLatter", currentDateandTime);
        editor.commit();
        myCreationButton = findViewById(R.id.mycreation);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myCreationIntent = new Intent(MainActivity_status.this, DownloadedFragment_11_status.class);
                startActivity(myCreationIntent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The previous ad is destroyed before it is replaced, so each resume holds one fresh
        // Facebook interstitial.
        if (this.fbInterstitial != null) this.fbInterstitial.destroy();
        this.fbInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        this.fbInterstitial.setAdListener(new MainAdListener(this));
        this.fbInterstitial.loadAd();
        if (!this.adScheduled){
            // 6 * 1000 ms is six seconds. onPause removes the task, so leaving the screen sooner
            // prevents the ad.
            handler.postDelayed(showAdTask, 6 * 1000);
        }
        new DownloadHelper(this);
        // Any non-null "hello" extra in the launching intent switches the pager, the same way
        // onNewIntent does for later intents.
        String name = getIntent().getStringExtra("hello");
        Log.d("dddd....", ".onResume.............name : "+name);
        if (name!=null){
            viewPager.setCurrentItem(4);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(showAdTask);
    }

    /**
     * Does nothing when the ad has not been created or has not finished loading.
     */
    public static void showInterstitialIfLoaded() {
        if (adMobInterstitial != null)
            if (adMobInterstitial.isLoaded())
                adMobInterstitial.show();
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public int pageCount;

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1 to 3 map to their fragments, and position 0 or any other value gives
            // HomeFragment.
            switch (position) {
                case 1: return new CategoryFragment();
                case 2: return new LanguageFragment();
                case 3: return new PopularFragment();
                default: return new HomeFragment();
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    public static class ExitHandler {
        public static void afterExit() {
            showInterstitialIfLoaded();
        }
    }


    public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        public final MainActivity_status activity;

        public TabSelectionListener(MainActivity_status activity) {
            this.activity = activity;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab){}

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

            int tabUnselectedColor = ContextCompat.getColor(MainActivity_status.this, R.color.tabUnselectedIconColor);

            // SRC_IN paints the color over the icon's opaque pixels, so the shape stays and only
            // its color changes.
            tab.getIcon().setColorFilter(tabUnselectedColor, PorterDuff.Mode.SRC_IN);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int tabSelectedColor = ContextCompat.getColor(MainActivity_status.this, R.color.tabSelectedIconColor);

            tab.getIcon().setColorFilter(tabSelectedColor, PorterDuff.Mode.SRC_IN);

            // Any exception from the pager switch is printed and ignored, so the tab selection
            // still completes.
            try {
                activity.viewPager.setCurrentItem(tab.getPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This runs when the existing activity receives a new intent. getIntent() in onResume
        // keeps returning the original one, so the new "hello" extra is handled here.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String name = extras.getString("hello");
            Log.d("dddd....", ".onResume.............onNewIntent :: name : "+name);
            if (name!=null){
                viewPager.setCurrentItem(4);

            }
        }
    }
}

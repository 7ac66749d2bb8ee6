/*
 * Checks, on a main screen built by Robolectric, that each of the four language icons on the third
 * tab starts Category_status with its own "catname" id and an "is_lang" of "no". The ApiServer
 * rule is in force for the whole test.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {
    @Rule public ApiServer api = new ApiServer();

    @Test
    public void eachLanguageIconOpensItsLanguageList() {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        main.tabLayout.getTabAt(2).select();
        int[] icons = {R.id.ll_hindi, R.id.ll_eng, R.id.ll_pan, R.id.ll_guj};
        String[] ids = {"1", "4", "2", "6"};
        // getNextStartedActivity takes each intent off Robolectric's queue, so each pass reads
        // only the intent from its own click. The icon at index i must send ids[i]; for example,
        // ll_pan sends "2".
        for (int i = 0; i < 4; i++) {
            main.findViewById(icons[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Category_status.class.getName(), opened.getComponent().getClassName());
            assertEquals(ids[i], opened.getStringExtra("catname"));
            assertEquals("no", opened.getStringExtra("is_lang"));
        }
    }
}

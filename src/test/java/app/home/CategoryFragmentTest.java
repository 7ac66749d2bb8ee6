/*
 * Checks the main screen's Category tab. After tab 1 is selected, its grid must hold eight cells
 * with fixed names in a fixed order. A tap on a cell must start Category_status with that cell's
 * id and language flag. The ApiServer rule keeps any requests the screen makes on the local
 * server.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ApiServer;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    @Rule public ApiServer api = new ApiServer();

    /**
     * The tall screen lets all eight cells be laid out at once, so
     * findViewHolderForAdapterPosition returns a holder for each of them.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void showsEightNamedCellsAndOpensTheTappedCategory() {
        MainActivity_status main = Robolectric.buildActivity(MainActivity_status.class).setup().get();
        main.tabLayout.getTabAt(1).select();
        RecyclerView grid = main.findViewById(R.id.AlldatarecyclerView);
        String[] names = {"Love & Romantic", "Sad", "Dance & Party", "Dialogue", "Funny", "Attitude", "Devotional", "Cover"};
        assertEquals(8, grid.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(names[i], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.catname)).getText());
        }

        // Position 2 is Dance & Party, which opens with catname 5, so ids do not follow cell
        // positions.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Category_status.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("catname"));
        assertEquals("yes", opened.getStringExtra("is_lang"));
    }
}

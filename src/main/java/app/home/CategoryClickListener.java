/*
 * Opens the Category_status activity for a tapped category cell, looking up the category id in the
 * fragment's categoryIds list by the captured position.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.Category_status;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryFragment.CategoryAdapter categoryAdapter;
    public final int position;

    public CategoryClickListener(CategoryFragment.CategoryAdapter adapter, int pos) {
        categoryAdapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // the "catname" extra carries the category id, not its display name
        Intent intent = new Intent(categoryAdapter.fragment.getActivity(), Category_status.class);
        // Position indexes categoryIds directly, so that list must stay in the same order as the
        // adapter's items; position 2 sends "5".
        intent.putExtra("catname", categoryAdapter.fragment.categoryIds.get(position));
        intent.putExtra("is_lang", "yes");
        categoryAdapter.fragment.startActivity(intent);
    }
}

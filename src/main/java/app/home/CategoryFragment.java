/*
 * Shows a fixed set of video categories as a two-column grid. onCreateView pairs three parallel
 * collections by index (names, ids and drawable images), wraps each name and image in a
 * VideoCategory, and hands that list to the inner CategoryAdapter. Each bound cell gets a
 * CategoryClickListener, which reaches back through the adapter's fragment field to read
 * categoryIds and start the category screen. The collections are rebuilt every time the view is
 * created.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.VideoCategory;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

public class CategoryFragment extends Fragment {


    public List<String> categoryNames;
    public List<String> categoryIds;
    public int[] categoryImages;
    public RecyclerView categoryRecycler;
    public ArrayList<VideoCategory> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category,container,false);
        // This order is the grid order: entry i lines up with categoryIds.get(i) and
        // categoryImages[i], and each holds eight entries.
        categoryNames = Arrays.asList("Love & Romantic", "Sad", "Dance & Party", "Dialogue", "Funny", "Attitude", "Devotional", "Cover");

        // The ids are not consecutive, so they cannot be derived from the position: the third
        // name, "Dance & Party", maps to "5".
        categoryIds = Arrays.asList("1", "2","5", "6", "7", "8","9","10");


        categoryImages = new int[]{R.drawable.love_romance, R.drawable.sad, R.drawable.dance_party, R.drawable.dialogue, R.drawable.funny, R.drawable.attitude,R.drawable.devotional,R.drawable.cover};
        categories = new ArrayList<>();
        categoryRecycler =  view.findViewById(R.id.AlldatarecyclerView);

        Log.d("cccc...","....................categoryNames......"+categoryNames.size());
        // The loop runs over categoryNames, so categoryImages must have at least as many entries.
        // Ids are not copied into VideoCategory; they are looked up by position on click.
        for (int i = 0; i < categoryNames.size(); i++) {
            VideoCategory videoCategory = new VideoCategory();
            videoCategory.category = categoryNames.get(i);
            videoCategory.image = categoryImages[i];
            categories.add(videoCategory);
        }
        Log.d("cccc...","......................categories...."+categories.size());
        CategoryAdapter adapter = new CategoryAdapter(categories);
        // Two columns, so the eight categories fill four rows.
        categoryRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        categoryRecycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
    }


    /**
     * A non-static inner class, so it can capture the enclosing fragment for click handling and
     * for Glide's context.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public List<VideoCategory> items;

        // the enclosing fragment, used by CategoryClickListener
        public CategoryFragment fragment;

        public CategoryAdapter(List<VideoCategory> categoryList) {
            // CategoryFragment.this is the fragment that created the adapter;
            // CategoryClickListener uses it to start activities and to read categoryIds.
            this.fragment= CategoryFragment.this;
            this.items = categoryList;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allcatlistitem, parent, false);

            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            holder.titleView.setText(items.get(position).category);
            Log.d("cccc...","........adap..............getCategory()...."+items.get(position).category);



            // A new listener is made on every bind, so it carries the position of the row this
            // recycled holder currently shows.
            holder.itemView.setOnClickListener(new CategoryClickListener(CategoryFragment.CategoryAdapter.this, position));

            // load the category drawable, keyed by the app version, with a placeholder image
            Integer drawableResource = items.get(position).image;
            // Glide loads the drawable resource id into the cell, caches on disk with the ALL
            // strategy and shows the splash drawable until the image is ready.
            Glide.with(getContext()).load(drawableResource).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.drawable.splash)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            Log.d("cccc...","........adap..............items...."+items.size());
            return items.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView imageView;

            public CategoryViewHolder(View view) {
                super(view);

                titleView = view.findViewById(R.id.catname);
                imageView = view.findViewById(R.id.img);

            }
        }
    }

}

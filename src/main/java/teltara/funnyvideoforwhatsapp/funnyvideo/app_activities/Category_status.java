/*
 * Shows a two-column grid of videos for one category or language, fetched page by page from a
 * remote list API. onCreate builds the grid and asks for page 1. loadVideos posts the request, and
 * ResponseHandler parses the JSON, appends the items to allItems, then creates VideoAdapter or
 * refreshes it. Scrolling to the bottom raises page and loads again, while the loading flag (set
 * before each post, cleared in onFinish) allows one request at a time. The network panel and
 * reload button report the first offline attempt and any failed request, and the reload button
 * retries the current page.
 */
package teltara.funnyvideoforwhatsapp.funnyvideo.app_activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.download.DownloadHelper;
import app.model.VideoItem;
import app.response.VideoListResponse;
import app.ui.CategoryClickListener;
import app.ui.DownloadClickListener;
import app.util.ApiClient;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import teltara.funnyvideoforwhatsapp.funnyvideo.R;

public class Category_status extends AppCompatActivity implements android.view.View.OnClickListener {

    /**
     * Static, so it is reset to true in every onCreate. loadVideos clears it the first time it
     * finds no network, so only that offline attempt shows the reload controls and later offline
     * attempts return silently.
     */
    public static boolean firstLoad = true;

    /** True while a page request is on its way. */
    public boolean loading;

    public RecyclerView recyclerView;

    public Button reloadButton;

    public LinearLayout networkLayout;

    public VideoAdapter adapter;

    public static List<VideoItem> videos;

    public GridLayoutManager layoutManager;

    /**
     * allItems gathers every page in arrival order and is the list handed to the adapter.
     * fetchedItems holds only the most recent page.
     */
    public List<VideoItem> allItems;
    public List<VideoItem> fetchedItems;

    public Context context;

    /**
     * The page number for the next request starts at 1. onScrolled raises it before loading, so
     * the reload button asks again for whatever number is current, not for the one before.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.category_home);
        ButterKnife.bind(this);
        new DownloadHelper(this);
        recyclerView = findViewById(R.id.BindData);
        reloadButton = findViewById(R.id.btnReload);
        networkLayout = findViewById(R.id.divNetwork);

        context = this;


        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new GridLayoutManager(context,2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell takes 1 of the 2 columns, so items fill the grid two per row.
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            // Requests the next page on a scroll down to the end of the grid, with no page on its way
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the last row is visible. For example, once page 2 is requested, further
                // flings at the bottom do not ask for page 3 until onFinish clears loading.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    page++;
                    loadVideos();
                }
            }
        });

        // The panel stays visible while the first page loads and is hidden only when the first
        // adapter is created.
        networkLayout.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);
        // Resetting the static flag lets this new screen show the reload controls for its own
        // first offline attempt, even if an earlier instance had already cleared it.
        firstLoad = true;

        allItems = new ArrayList<>();
        loadVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        new DownloadHelper(this);
    }

    public void onClick(View v) {
        // Retries with the same page value and shows the network panel again while the request
        // runs.
        if(v==reloadButton) {
            networkLayout.setVisibility(View.VISIBLE);
            loadVideos();
        }
    }


    /**
     * Builds the request for the current page and posts it. When offline, it only shows the reload
     * controls, and only on the first offline attempt.
     */
    public void loadVideos() {

        if(AppUtils.isNetworkAvailable(context)) {

            RequestParams requestParams = new RequestParams();
            // The launching intent must carry the "catname" and "is_lang" extras. catname is sent
            // as the cat_id form field and, URL-encoded, in the query string; for example, "Funny
            // Clips" becomes "Funny%20Clips".
            requestParams.add("cat_id", getIntent().getStringExtra("catname"));
            requestParams.add("type", "category");
            requestParams.add("page", String.valueOf(page));
            String url = "";
            String catName = Uri.encode(getIntent().getStringExtra("catname"));

            // A value of "yes" filters by artist_id, and any other value filters by category_id.
            // The page number goes both in the query string and in the form fields.
            if (getIntent().getStringExtra("is_lang").equals("yes")){
                url = ApiClient.host("http://videoapi.example") + "/admin/api/api.php?key=YOUR_API_KEY&param_key=YOUR_PARAM_KEY&req=statuslist&artist_id="+catName+"&video_type=1&page="+String.valueOf(page)+"";
            }else{
                url = ApiClient.host("http://videoapi.example") + "/admin/api/api.php?key=YOUR_API_KEY&param_key=YOUR_PARAM_KEY&req=statuslist&category_id="+catName+"&video_type=1&page="+String.valueOf(page)+"";
            }



            // Set before posting so that scroll events cannot start a second request. onFinish
            // clears it after either success or failure.
            loading = true;
            ApiClient.getClient().post(url		, requestParams, new ResponseHandler());

        } else {
            if(firstLoad) {
                firstLoad = false;
                networkLayout.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ResponseHandler extends JsonHttpResponseHandler {

        /**
         * onFinish follows both onSuccess and onFailure, so clearing the flag here re-enables
         * scroll paging whatever the outcome.
         */
        @Override
        public void onFinish() {
            loading = false;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            super.onSuccess(statusCode, headers, response);
            // A null or empty JSON object leaves the list and the adapter untouched and does not
            // hide the panel.
            if (response != null) {
                try {
                    if (response.length() != 0) {
                        Gson gson = new Gson();
                        VideoListResponse videoListResponse = gson.fromJson(response.toString(), VideoListResponse.class);
                        fetchedItems = videoListResponse.items;

                        int adPosition = 0;

                        // Walks the ad slot positions (every fifth item); the result is not used
                        for(int i = 0; i < fetchedItems.size(); i++) {

                            if (adPosition == i){
                                adPosition += 5;
                            }
                        }
                        // Appending keeps earlier pages. For example, if page 1 gave 20 items and
                        // page 2 gives 20, the grid shows 40 cells.
                        allItems.addAll(fetchedItems);

                        // The adapter reads this same allItems object, so notifying it is enough
                        // for the new rows to appear. The panel is hidden only when the adapter is
                        // first created.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new VideoAdapter(allItems);
                            recyclerView.setAdapter(adapter);

                            networkLayout.setVisibility(View.GONE);
                        }


                    }
                } catch (Exception e) {
                    // Any exception while parsing or appending brings back the reload controls.
                    // Items appended before the exception stay in the list.
                    e.printStackTrace();

                    networkLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * This overload runs when the error body parses as JSON, and the next one when it is plain
         * text. Both show a toast and the reload controls, and the loading flag is cleared by
         * onFinish in either case.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            AppUtils.showToast(context, "Oops!!! Please try again");
            networkLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            AppUtils.showToast(context, "Oops!!! Please try again");
            networkLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Binds each VideoItem to a video_cell card, reading the items through the static videos list.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Category_status activity = Category_status.this;

        public VideoAdapter(List<VideoItem> items_) {
            // Stores the very list it is given, so later addAll calls on allItems show up here and
            // in getItemCount without copying. Being static, the reference stays set after this
            // activity is gone.
            videos = items_;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Inflated against the parent for layout parameters but not attached, because
            // RecyclerView attaches the view itself.
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.video_cell, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {


            VideoViewHolder holder = (VideoViewHolder) h;


            // Bind title and views
            holder.titleView.setText(videos.get(position).title);
            // Appends " Views" to the count, so 120 is shown as "120 Views".
            holder.viewsView.setText(videos.get(position).getViews() + " Views");

            // DiskCacheStrategy.ALL keeps the thumbnail on disk for later binds, and the splash
            // drawable is shown until the image arrives.
            Glide.with(context).load(videos.get(position).videoThumbnailUrl).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.drawable.splash)).into(holder.thumbnailView);
            // Both listeners are created fresh on every bind with the current position, so a
            // recycled holder never keeps the position of its old item.
            holder.itemView.setOnClickListener(new CategoryClickListener(this, position));

            holder.downloadView.setOnClickListener(new DownloadClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /**
         * Looks up the card's views once per inflate so that binding does not repeat findViewById.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView thumbnailView;
            public ImageView downloadView;
            public TextView titleView;
            public TextView viewsView;

            public VideoViewHolder(View view) {
                super(view);
                cardView = view.findViewById(R.id.divHome);
                thumbnailView = view.findViewById(R.id.imgThumbnail);
                downloadView = view.findViewById(R.id.imgDownload);
                titleView = view.findViewById(R.id.lblTitle);
                viewsView = view.findViewById(R.id.lblViews);
            }
        }
    }

}

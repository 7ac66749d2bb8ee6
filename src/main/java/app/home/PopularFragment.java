/*
 * Shows popular videos in a two-column grid, loaded page by page from the server. onViewCreated
 * resets the list, adapter and page and requests page 1, and a scroll to the bottom raises page
 * and requests the next one. VideoResponseHandler parses each JSON reply with Gson and appends its
 * items to videos. It creates the adapter on the first success and notifies it on later ones. The
 * adapter publishes that list as the static videoList, which the download and play listeners read
 * by position, and offline or failed loads show networkLayout with a reload button that retries
 * the current page.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.model.VideoItem;
import app.response.VideoListResponse;
import app.util.ApiClient;
import app.util.AppUtils;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;

public class PopularFragment extends Fragment implements View.OnClickListener {
    /**
     * This flag is static, so it outlives any single fragment view, and each new view sets it
     * again. Once it is false, an offline call to loadVideos leaves the views as they are.
     */
    public static boolean firstLoad = true;
    /**
     * Static and assigned only by the VideoAdapter constructor, so it is null until the first
     * successful reply; after that it is the same list object as videos, and later pages show up
     * through it.
     */
    public static List<VideoItem> videoList;
    public RecyclerView recyclerView;

    public Button reloadButton;

    public LinearLayout networkLayout;

    public Unbinder unbinder;
    public GridLayoutManager gridLayoutManager;
    /**
     * Items of the latest reply only; videos holds every page received so far.
     */
    public List<VideoItem> newVideos;
    public VideoAdapter adapter;
    public List<VideoItem> videos;
    /**
     * Page number sent in the request URL, reset to 1 for each new view.
     */
    public int page = 1;
    /** True while a page request is on its way. */
    public boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.BindData);
        reloadButton = view.findViewById(R.id.btnReload);
        networkLayout = view.findViewById(R.id.divNetwork);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Two columns, and PopularSpanLookup gives every cell one span, so each row holds two
        // videos; for example, ten items fill five rows.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new PopularSpanLookup());
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d("ssss.....","PopularFrg............onScrollStateChanged....... ");
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A scroll down to the end of the grid, with no page on its way, moves to the next
                // page and requests it. Its results are appended to videos.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    // page is raised before the call because loadVideos reads it into the URL; the
                    // loading flag stops further scroll events from raising it again until the
                    // reply finishes.
                    page++;
                    loadVideos();
                }
                Log.d("ssss.....","PopularFrg............onScrolled....... ");
            }
        });

        // networkLayout stays visible during the first load and is hidden only when the first
        // adapter is attached.
        networkLayout.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);
        firstLoad = true;

        // A fresh list, adapter and first page for each view creation. Every successful response
        // appends to the list.
        videos = new ArrayList<>();
        // With no adapter, the first successful reply creates one and attaches it.
        adapter = null;
        page = 1;
        loadVideos();
    }

    public void loadVideos() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            RequestParams params = new RequestParams();
            params.add("type", "popular");
            params.add("page", String.valueOf(page));
            String url=ApiClient.host("https://api.example") + "/admin/api/deenew_api.php?key=YOUR_API_KEY&param_key=12324560&req=popularstatus&video_type=1&page="+String.valueOf(page) ;
            // Set before the request; VideoResponseHandler.onFinish clears it after success or
            // failure.
            loading = true;
            ApiClient.getClient().get(url, new VideoResponseHandler());
        } else if (firstLoad) {
            firstLoad = false;
            networkLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == reloadButton) {
            networkLayout.setVisibility(View.VISIBLE);
            // Reload retries the current page. If a scroll-triggered load for page 3 was stopped
            // by going offline, the tap asks for page 3 again. If the device is still offline
            // after the first offline call, the tap only leaves networkLayout visible.
            loadVideos();
        }
    }

    public class PopularSpanLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        // Outer fragment, used by the cell click listeners.
        public final PopularFragment fragment = PopularFragment.this;

        /**
         * Stores the list reference itself in the static videoList, so appends to videos reach the
         * adapter and the click listeners.
         */
        public VideoAdapter(List<VideoItem> VideoItems) {
            videoList = VideoItems;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, final int position) {
            holder.titleView.setText(videoList.get(position).title);
            holder.viewsView.setText(videoList.get(position).getViews() + " Views");

            // Glide keeps both the source and the resized image in its disk cache and shows the
            // splash image until the thumbnail arrives.
            Glide.with(getContext()).load(videoList.get(position).videoThumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.drawable.splash))
                    .into(holder.thumbnailView);

            // Fresh listeners on each bind, each holding the position this holder is bound to now,
            // so a recycled holder gets the right index.
            holder.downloadView.setOnClickListener(new DownloadClickListener(VideoAdapter.this, position));
            holder.cardView.setOnClickListener(new PlayClickListener(VideoAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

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

    public class VideoResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onFinish() {
            // Runs after either success or failure, so a failed page still lets the next scroll
            // request again.
            loading = false;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // A null or empty JSON object adds nothing, but page has already been raised, so
                // the next scroll asks for the page after it.
                if (response != null && response.length() != 0) {
                    // Gson maps the reply's "data" array to items. If the key is absent, items
                    // stays null and addAll throws, and the catch below then shows the retry
                    // controls.
                    VideoListResponse listResponse = new Gson().fromJson(response.toString(), VideoListResponse.class);
                    newVideos = listResponse.items;
                    videos.addAll(newVideos);
                    if (adapter == null) {
                        adapter = new VideoAdapter(videos);
                        recyclerView.setAdapter(adapter);
                        networkLayout.setVisibility(View.GONE);
                    }else adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (networkLayout != null) {
                    networkLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Both failure overloads behave the same way: a toast, then networkLayout and the
            // reload button shown, with any exception raised while doing so printed.
            try {
                AppUtils.showToast(getContext(), "Oops!!! Please try again");
                networkLayout.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // This overload receives replies whose error body parsed as a JSON object; the one
            // above receives the raw string.
            super.onFailure(statusCode, headers, throwable, errorResponse);
            try {
                AppUtils.showToast(getContext(), "Oops!!! Please try again");
                networkLayout.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

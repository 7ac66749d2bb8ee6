/*
 * Shows a two-column grid of videos that a JSON API returns one page at a time, with a network
 * panel and a reload button for offline or failed loads. onViewCreated sets up the grid and a
 * scroll listener, clears the list and asks for the current page through loadHomeVideos;
 * HomeResponseHandler appends those items and attaches a new VideoAdapter. Scrolling to the bottom
 * raises page and calls loadMoreHomeVideos, whose LoadMoreHandler appends to the same list and
 * only notifies the adapter. Both handlers parse with Gson into VideoListResponse and add to
 * videoList, which each VideoAdapter also publishes as the static currentVideos. Tapping a cell
 * sets static fields and opens the player, and the download icon checks permissions and earlier
 * downloads before asking for confirmation in a dialog.
 */
package app.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.JsonHttpResponseHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.download.DownloadHelper;
import app.model.VideoItem;
import app.response.VideoListResponse;
import app.ui.SplashActivity;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DownloadDatabase;
import teltara.funnyvideoforwhatsapp.funnyvideo.R;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.MainActivity_status;
import teltara.funnyvideoforwhatsapp.funnyvideo.app_activities.VideoplayerActivity;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    public Button reloadButton;
    /**
     * Page number sent as the page query parameter, starting at 1; only the scroll listener
     * changes it.
     */
    public int page = 1;
    /**
     * Row passed to scrollToPosition each time the first-page handler attaches a new adapter;
     * nothing in this class changes it from 0.
     */
    public int scrollPosition = 0;
    /**
     * Static, so the flag is shared by every HomeFragment in the process. Each new view sets it
     * again; once an offline attempt clears it, neither offline branch below shows the reload
     * controls again for that view.
     */
    public static boolean isFirstLoad = true;
    /** True while a next-page request is on its way. */
    public boolean loadingMore;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * videoList gathers every page received for the current view, and fetchedVideos holds only the
     * latest page's items before they are appended.
     */
    public List<VideoItem> videoList,fetchedVideos;
    /**
     * Static alias of the list given to the most recent VideoAdapter. Row counts, bindings and the
     * download and click handlers all read from it, so once an adapter exists it is the same
     * object as videoList.
     */
    public static List<VideoItem> currentVideos;
    public LinearLayout networkLayout;

    public HomeFragment(){}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the view is returned, and the fragment framework adds it
        // to the container.
        View root = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        recyclerView = root.findViewById(R.id.BindData);
        reloadButton = root.findViewById(R.id.btnReload);
        networkLayout = root.findViewById(R.id.divNetwork);
        new DownloadDatabase(getContext());
        return  root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Log.d("HHHH.....", "HomeFragment............onViewCreated....... ");
        // Content changes do not alter the RecyclerView's own size, so it can skip remeasuring
        // itself on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Two columns, and SpanLookup gives every item one span, so positions 0 and 1 share the
        // first row, 2 and 3 the second, and so on.
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new HomeFragment.SpanLookup());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState){}

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only a scroll down to the end of the grid asks for more, and only when no page is
                // on its way. page is advanced before the request, so loadMoreHomeVideos asks for the
                // page after the last one requested.
                if (dy > 0 && !loadingMore && !recyclerView.canScrollVertically(1)) {
                    page++;
                    loadMoreHomeVideos();
                }
            }
        });

        // The panel starts visible as the loading state, and the reload button stays hidden until
        // an offline or failed attempt shows it.
        networkLayout.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(this);
        // Reset for each new view so that an offline first attempt can still show the reload
        // controls.
        isFirstLoad = true;

        // A new list for each view; adapters built later wrap this same object rather than a copy
        // of it.
        videoList = new ArrayList<>();
        loadHomeVideos();
    }

    public void loadHomeVideos()
    {
        Log.d("HHHH.....", "HomeFragment............GetHome....... ");
        // The request is asynchronous, and the grid is updated later from HomeResponseHandler.
        if(AppUtils.isNetworkAvailable(getContext()))
        {
            // This URL matches the one in loadMoreHomeVideos except for the handler used, so both
            // must change together.
            String url = ApiClient.host("http://videoapi.example") + "/admin/api/video_api.php?key="+ SplashActivity.secretKey+"&param_key="+ SplashActivity.secretCode+"&req=statuslist&artist_id=" + "1" + "&video_type=1&page=" + String.valueOf(page) +"";
            Log.d("HHHH.....", "HomeFragment....11........GetHome ::: page " + page);
            ApiClient.getClient().get(url, new HomeResponseHandler());
        }
        else
        {
            if (isFirstLoad)
            {
                isFirstLoad = false;
                if (networkLayout != null)
                {
                    networkLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void loadMoreHomeVideos()
    {
        Log.d("HHHH.....", "HomeFragment............loadMoreHomeVideos....... ");
        if(AppUtils.isNetworkAvailable(getContext())) {
            String url = ApiClient.host("http://videoapi.example") + "/admin/api/video_api.php?key="+ SplashActivity.secretKey+"&param_key="+ SplashActivity.secretCode+"&req=statuslist&artist_id=" + "1" + "&video_type=1&page=" + String.valueOf(page) +"";
            Log.e("HHHH......", "HomeFragment....11........loadMoreHomeVideos ::: page " + page);
            // Set only when a request actually goes out, so the offline branch leaves it false and
            // a later scroll to the end can try again.
            loadingMore = true;
            ApiClient.getClient().get(url, new HomeFragment.LoadMoreHandler());
        }
        else
        {
            if (isFirstLoad)
            {
                isFirstLoad = false;
                try
                {
                    if (networkLayout != null)
                    {
                        networkLayout.setVisibility(View.VISIBLE);
                        reloadButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Retries with the current page value rather than 1. For example, after two load-more
        // scrolls page is 3, so reload asks for page 3.
        if (v == reloadButton)
        {
            networkLayout.setVisibility(View.VISIBLE);
            loadHomeVideos();
        }
    }

    public class SpanLookup extends GridLayoutManager.SpanSizeLookup
    {
        @Override
        public int getSpanSize(int position)
        {
            // Every position takes one of the two columns.
            return 1;
        }
    }

    /**
     * Handles the response to loadHomeVideos: it appends the page, builds a fresh adapter, and
     * shows the reload controls on any error.
     */
    public class HomeResponseHandler extends JsonHttpResponseHandler
    {
        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response)
        {
            super.onSuccess(statusCode, headers, response);
            if (response != null)
            {
                try {
                    // A null or empty JSON object changes nothing, so the panel stays as it was.
                    if (response.length() != 0)
                    {
                        Log.d("HHHH.....", "HomeFragment....11........response ::: " + response);
                        Gson gson = new Gson();
                        // If the parsed items are null, addAll below throws a
                        // NullPointerException, and the catch block then shows the reload
                        // controls.
                        final VideoListResponse responseObject = gson.fromJson(response.toString(), VideoListResponse.class);

                        fetchedVideos = new ArrayList<>();
                        fetchedVideos.addAll(responseObject.items);
                        // Appends rather than replaces, so a reload after pages have loaded adds
                        // the returned items after the rows already held.
                        videoList.addAll(fetchedVideos);
                        Log.d("HHHH.....", "HomeFragment....11........videoList ::: " + videoList);

                        // A new adapter points currentVideos at videoList and makes the grid
                        // rebind from the top, which is why the scroll position is restored next.
                        adapter = new VideoAdapter(videoList);
                        recyclerView.setAdapter(adapter);
                        recyclerView.scrollToPosition(scrollPosition);

                        // The panel is hidden only after data is attached; every error path shows
                        // it again.
                        if (networkLayout != null) networkLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    try
                    {
                        if (networkLayout != null)
                        {
                            networkLayout.setVisibility(View.VISIBLE);
                            reloadButton.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e2) {e2.printStackTrace(); }

                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable)
        {
            // The String variant handles a body that is not JSON and does not call super; the JSON
            // variant below does.
            AppUtils.showToast(getContext(), "Oops!!! Please try again");
            if (networkLayout != null)
            {
                networkLayout.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse)
        {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            AppUtils.showToast(getContext(), "Oops!!! Please try again");
            if (networkLayout != null) {
                networkLayout.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles the response to loadMoreHomeVideos. Unlike the first-page handler, it reuses the
     * existing adapter when there is one, and it shows no toast on failure.
     */
    public class LoadMoreHandler extends JsonHttpResponseHandler {

        @Override
        public void onFinish() {
            // The async HTTP library calls onFinish after success or failure, so the flag clears
            // on every outcome and the next scroll to the bottom can ask again.
            loadingMore = false;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response)
        {
            super.onSuccess(statusCode, headers, response);
            if (response != null) {
                try {
                    if (response.length() != 0) {
                        Log.d("HHHH.....", "HomeFragment............response ::: "+response);
                        Gson gson = new Gson();

                        final VideoListResponse responseObject = gson.fromJson(response.toString(), VideoListResponse.class);

                        fetchedVideos = new ArrayList<>();
                        fetchedVideos.addAll(responseObject.items);
                        // This is the same object the adapter reads through currentVideos, so
                        // notifyDataSetChanged is enough to show the new rows.
                        videoList.addAll(fetchedVideos);

                        if(adapter != null) adapter.notifyDataSetChanged();
                        else
                        {
                            // Reached when no first page ever produced an adapter, so this page
                            // becomes the first one shown.
                            adapter = new VideoAdapter(videoList);
                            recyclerView.setAdapter(adapter);
                            networkLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    try {
                        if (networkLayout != null) {
                            networkLayout.setVisibility(View.VISIBLE);
                            reloadButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
            // A failed next page only shows the reload controls; page keeps its raised value.
            try {
                if (networkLayout != null) {
                    networkLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            try {
                if (networkLayout != null) {
                    networkLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds one grid cell per entry of the static currentVideos, wiring the cell tap to the player
     * and the download icon to a confirmation dialog.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder>
    {
        public VideoAdapter(List<VideoItem> videoList)
        {
            // Stored in the static field, so getItemCount and every binding read whichever list
            // last built an adapter.
            currentVideos = videoList;
        }

        @Override
        public int getItemCount() {
            return  currentVideos.size();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View singleRow = inflater.inflate(R.layout.video_cell, viewGroup, false);
            return new VideoViewHolder(singleRow);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, final int position)
        {
            // The listeners below capture this bind-time position and use it as the index into
            // currentVideos.
            holder.titleView.setText(currentVideos.get(position).title);
            holder.viewsView.setText((currentVideos.get(position).getViews()) + " Views");

            Glide.with(getActivity())
                    .load(currentVideos.get(position).videoThumbnailUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.splash))
                    .into(holder.thumbnailView);

            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Without permissions it only asks for them, and the user has to tap again
                    // once they are granted.
                    if (!AppUtils.hasPermissions(getContext()))
                        AppUtils.requestPermissions(getActivity());
                    else
                    {
                        // downloadedFile is read right after loadDownloadState runs for this row;
                        // a non-null value ends the click with a toast and no dialog.
                        DownloadHelper.loadDownloadState(currentVideos,position);
                        if(DownloadHelper.downloadedFile != null)
                        {
                            AppUtils.showToast(getContext(), "Your video already downloaded!");
                            return;
                        }
                        String message = "Are you sure you want to download this " + "Video" + " ?";
                        AlertDialog.Builder nDialog = new AlertDialog.Builder(getContext());
                        nDialog.setTitle(message);
                        nDialog.setMessage(currentVideos.get(position).title);
                        nDialog.setCancelable(true);
                        nDialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Runs only from the Download button, in this order: clear
                                // isDownloading, start the download, then check the index. Cancel
                                // just closes the dialog.
                                DownloadHelper.isDownloading = false;
                                DownloadHelper.startDownload(currentVideos,position);
                                DownloadHelper.checkVideoIndex(currentVideos,position);
                            }
                        });
                        nDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                            }
                        });

                        AlertDialog dialog = nDialog.create();
                        dialog.show();

                        // AlertDialog creates its buttons when it is shown, so getButton is called
                        // after show(); before that it returns null.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // These static fields are set before the player is opened, so they hold this
                    // row's values when it starts; Video_Index is the adapter position.
                    MainActivity_status.offerDownload = 1;
                    VideoplayerActivity.Video_Index = position;
                    VideoplayerActivity.pendingAction = 0;
                    AppUtils.openActivity(getContext(), VideoplayerActivity.class, "Home");

                    MainActivity_status.showInterstitialIfLoaded();
                    // Called just after the launch so that the two custom animations replace the
                    // default transition.
                    getActivity().overridePendingTransition(R.anim.animation_one,R.anim.animation_two);
                }
            });
        }

        /**
         * Looks up each cell's views once so that binding does not search the layout again;
         * cardView is not used by the adapter.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public TextView titleView, viewsView;
            public ImageView thumbnailView,downloadButton;

            public VideoViewHolder(View view) {
                super(view);
                cardView = view.findViewById(R.id.divHome);
                thumbnailView = view.findViewById(R.id.imgThumbnail);
                downloadButton = view.findViewById(R.id.imgDownload);
                titleView = view.findViewById(R.id.lblTitle);
                viewsView = view.findViewById(R.id.lblViews);
            }
        }
    }
}

/*
 * Gson target for a video list reply; the JSON "data" array fills items.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.VideoItem;

public class VideoListResponse {
    @SerializedName(value = "data")
    public List<VideoItem> items = null;
}

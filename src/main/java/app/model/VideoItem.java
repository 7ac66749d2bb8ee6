package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one video. JSON "name" fills title, "videourl" fills videoUrl, "views" fills views
 * and "thumb" fills videoThumbnailUrl.
 */
public class VideoItem {

    @SerializedName(value = "name")
    public String title;

    @SerializedName(value = "videourl")
    public String videoUrl;

    @SerializedName(value = "views")
    public String views;

    @SerializedName(value = "thumb")
    public String videoThumbnailUrl;

    public String getViews() {
        return views;
    }
}

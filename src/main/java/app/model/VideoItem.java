package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one video. JSON "name" fills title and "videourl" fills videoUrl.
 */
public class VideoItem {

    @SerializedName(value = "name")
    public String title;

    @SerializedName(value = "videourl")
    public String videoUrl;
}

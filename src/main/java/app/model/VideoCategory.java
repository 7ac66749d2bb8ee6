/*
 * Plain data holder; Gson fills category from the JSON key "category".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VideoCategory {
    public int count;

    @SerializedName(value = "category")
    public String category;

    public int image;
}

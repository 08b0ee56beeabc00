package de.zendefen.app.model.news.fb;

import com.google.gson.annotations.SerializedName;

/**
 * The large image of a social post (/api/news/facebook/image).
 */
public class ImageUrl {
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}

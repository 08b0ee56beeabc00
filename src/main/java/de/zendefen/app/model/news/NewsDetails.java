/*
 * News article detail model filled by Gson. Its category arrives as a nested NewsCategory object.
 * Its media comes either as one media item or as a list supplied later through setMediaList, and
 * getMediaList chooses between the two.
 */
package de.zendefen.app.model.news;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.DetailsContract;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaItem;

import kotlin.collections.CollectionsKt;

import java.util.Date;
import java.util.List;

public final class NewsDetails
implements DetailsContract {

    @SerializedName(value="uid")
    private String uid = "";
    private Date created;
    private String title;
    @SerializedName(value="flag_advert")
    private boolean isAdvert;
    private String teaser;
    private String keywords;
    private String description;
    @SerializedName(value="news_category")
    private NewsCategory category;
    private MediaItem media;
    @SerializedName(value="gallery_available")
    private boolean galleryAvailable;
    @SerializedName(value="deeplink")
    private String deeplink;
    /**
     * Evaluated at construction, when media is still null, so this starts empty; later setMedia
     * does not update it, only setMediaList does. While it is empty, getMediaList falls back to media.
     */
    private List<? extends MediaContract> mediaList = CollectionsKt.listOfNotNull(this.getMedia());

    public final NewsCategory getCategory() {
        return this.category;
    }

    @Override
    public String getContentType() {
        return NewsDetails.class.getSimpleName();
    }

    public final Date getCreated() {
        return this.created;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    @Override
    public MediaItem getMedia() {
        return this.media;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<MediaContract> getMediaList() {
        // Example: after Gson sets only media, mediaList is still the empty list from
        // construction, so this returns a list holding just media. After setMediaList with two
        // items, those two are returned and media is ignored.
        if (this.mediaList != null && this.mediaList.isEmpty() && this.media != null) {
            return CollectionsKt.listOfNotNull((MediaContract) this.media);
        }
        // Returns the stored list object itself through an unchecked cast. It may be empty, or
        // null if setMediaList was given null.
        return (List<MediaContract>) this.mediaList;
    }

    public final String getTeaser() {
        return this.teaser;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getUid() {
        return this.uid;
    }

    public final boolean hasCategory() {
        return this.category != null;
    }

    public final boolean hasGallery() {
        return this.galleryAvailable;
    }

    public final boolean isAdvert() {
        return this.isAdvert;
    }

    @Override
    public void setMedia(MediaItem mediaItem) {
        this.media = mediaItem;
    }

    public void setMediaList(List<? extends MediaContract> mediaList) {
        // Stores the given list as it is, without copying; a null here makes getMediaList return
        // null.
        this.mediaList = mediaList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

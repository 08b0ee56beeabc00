/*
 * News list entry filled by Gson and passed between Android components as a Parcel. writeToParcel
 * and the Parcel constructor handle the same fields in the same sequence. The media item travels
 * as a nested Parcelable and both dates as epoch milliseconds. The category is kept only as title
 * text, copied from a NewsCategory by setCategory, and getDateAndCategory joins it with the
 * publish date for display.
 */
package de.zendefen.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.model.media.MediaItem;
import de.zendefen.app.util.StringUtils;

import java.text.DateFormat;
import java.util.Date;

public class NewsListItem
        implements NewsBaseObject, Parcelable, Matchable {

    @SerializedName(value="news_uid")
    private String uid;

    @SerializedName(value="news_category_uid")
    private String newsCategoryId;
    private String title;
    private String teaser;

    @SerializedName(value="page_views")
    private int pageViews;
    private MediaItem media;
    private String keywords;
    /**
     * Display title of the category, not its uid; newsCategoryId holds the uid.
     */
    private String category;

    private Date created;
    /**
     * created has no getter here; it is only set by the three-argument constructor, by Gson or
     * from a Parcel.
     */
    private Date published;

    public String getDateAndCategory() {
        StringBuilder result = new StringBuilder();
        // Example: category "Sport" and a publish date give "Sport | " followed by the date in the
        // default locale's medium style. With neither value set, the result is "".
        result.append(this.category != null ? this.category + " | " : "");
        result.append(this.getPublished() != null
                ? DateFormat.getDateInstance().format(this.getPublished())
                : "");
        return result.toString();
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getNewsCategoryId() {
        return this.newsCategoryId;
    }

    public int getPageViews() {
        return this.pageViews;
    }

    public Date getPublished() {
        return this.published;
    }

    public String getTeaser() {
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

    @Override
    public boolean matches(String filterCriteria) {
        // Passes the filter text as the first argument and the title as the second to
        // StringUtils.contains.
        return StringUtils.contains(filterCriteria, this.getTitle());
    }

    public String getImage() {
        // Uses the media item's static image URL and returns null when there is no media item.
        return this.media != null ? this.media.getStatic_image_url() : null;
    }

    public void setCategory(NewsCategory category) {
        // A null category leaves the stored text as it was instead of clearing it.
        if (category != null) {
            this.category = category.getTitle();
        }
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPageViews(int views) {
        this.pageViews = views;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public NewsListItem(String uid, String title, Date published) {

        this.uid = uid;
        this.title = title;
        this.published = published;

        // created takes the same date as published, so both are null when no date is given.
        this.created = published;
    }

    protected NewsListItem(Parcel in) {
        uid = in.readString();
        newsCategoryId = in.readString();
        title = in.readString();
        teaser = in.readString();
        pageViews = in.readInt();
        keywords = in.readString();
        // Reads the nested media item with this class's loader; writeParcelable writes a null item
        // so that it reads back as null.
        media = in.readParcelable(NewsListItem.class.getClassLoader());
        category = in.readString();
        // -1 marks a missing date, see writeToParcel
        long createdTime = in.readLong();
        // Any stored time of exactly -1 ms reads back as null, just like a missing date.
        created = createdTime != -1L ? new Date(createdTime) : null;
        long publishedTime = in.readLong();
        published = publishedTime != -1L ? new Date(publishedTime) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(newsCategoryId);
        dest.writeString(title);
        dest.writeString(teaser);
        dest.writeInt(pageViews);
        dest.writeString(keywords);
        // Must stay at the same position as readParcelable in the Parcel constructor.
        dest.writeParcelable(media, flags);
        dest.writeString(category);

        // Both dates are always written so the reader stays aligned
        dest.writeLong(created != null ? created.getTime() : -1L);

        dest.writeLong(published != null ? published.getTime() : -1L);
    }

    /**
     * No-argument constructor that lets Gson create instances before filling fields.
     */
    public NewsListItem() {
    }


    /**
     * Android rebuilds list items through this field; newArray only allocates an array of nulls.
     */
    public static final Creator<NewsListItem> CREATOR = new Creator<NewsListItem>() {
        @Override
        public NewsListItem createFromParcel(Parcel in) {
            return new NewsListItem(in);
        }

        @Override
        public NewsListItem[] newArray(int size) {
            return new NewsListItem[size];
        }
    };
}

/*
 * News category read by Gson. Equality and hashing depend only on uid, while the natural ordering
 * sorts by title.
 */
package de.zendefen.app.model.news;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;

public class NewsCategory
        implements BaseDataObjectWithTitle, Comparable<NewsCategory> {

    @SerializedName(value="news_category_uid")
    private String uid;
    @SerializedName(value="category_name")
    private String categoryName = "";

    @SerializedName(value="category_order")
    private int order;

    @Override
    public String getUid() {
        return this.uid;
    }

    @Override
    public String getTitle() {
        return this.categoryName;
    }

    public void setUid(String str) {
        this.uid = str;
    }

    public int getOrder() {
        return this.order;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        // Requires the exact same class, so an instance of a subclass never equals a NewsCategory.
        if (obj == null || NewsCategory.class != obj.getClass()) return false;

        NewsCategory cat = (NewsCategory)obj;
        // Categories with the same uid are equal even if names or order differ, and two null uids
        // also count as equal.
        return this.uid != null ? uid.equals(cat.uid) : cat.uid == null;
    }

    @Override
    public int hashCode() {
        // Uses the same uid as equals, with 0 for a null uid, so equal categories hash alike.
        return uid != null ? uid.hashCode() : 0;
    }

    public NewsCategory(String uid, String categoryName, int order) {

        this.uid = uid;
        this.categoryName = categoryName;
        this.order = order;
    }

    @Override
    public int compareTo(NewsCategory another) {

        // Sorts by title with case-sensitive String.compareTo, ignoring order and uid. Both titles
        // must be non-null, and two categories that equals keeps apart can still compare as 0.
        return this.getTitle().compareTo(another.getTitle());
    }
}

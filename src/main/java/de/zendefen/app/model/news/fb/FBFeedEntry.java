/*
 * Holds one feed entry whose fields are filled from JSON, with Gson annotations naming the keys
 * that differ from the field names. The entry is passed between Android components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, with both dates stored as millisecond longs. getMessage falls back to the description,
 * matches searches the title and that message, and compareTo orders entries by creation time.
 */
package de.zendefen.app.model.news.fb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.util.StringUtils;

import java.util.Date;

public class FBFeedEntry implements Comparable<FBFeedEntry>, BaseDataObjectWithTitle, Parcelable, Matchable {

    private String id;
    private String url_link;
    private Author author;
    private String message;
    private String description;
    private String picture;
    private String title;
    @SerializedName("object_id")
    private String objectID;
    @SerializedName("created_time")
    private Date createdTime;
    private Date updated;

    /**
     * Reads in the same order as writeToParcel; any change to one side must be mirrored in the
     * other, or every later field is read from the wrong slot.
     */
    protected FBFeedEntry(Parcel in) {
        id = in.readString();
        url_link = in.readString();
        author = in.readParcelable(Author.class.getClassLoader());
        message = in.readString();
        description = in.readString();
        picture = in.readString();
        title = in.readString();
        objectID = in.readString();
        createdTime = new Date(in.readLong());
        // When updated was null on writing, a 0 was written, so it comes back as a Date at the
        // epoch rather than null.
        updated = new Date(in.readLong());
    }

    public Author getAuthor() {
        return author;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return url_link;
    }

    public String getMessage() {
        // If both message and description are null, the result is null.
        return message == null ? description : message;
    }

    public String getObjectID() {
        return objectID;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUid() {
        return id;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUrlLink() {
        // Returns the same field as getLink.
        return url_link;
    }

    public boolean isValid() {
        // Checks the raw message field, not the description fallback, so an entry that has only a
        // description is not valid.
        return message != null && createdTime != null;
    }

    @Override
    public boolean matches(String filter) {
        // Uses getMessage, so the description is searched whenever message is null.
        return StringUtils.matchesAny(filter, getTitle(), getMessage());
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setUrl_link(String url_link) {
        this.url_link = url_link;
    }

    public static final Creator<FBFeedEntry> CREATOR = new Creator<FBFeedEntry>() {
        @Override
        public FBFeedEntry createFromParcel(Parcel in) {
            return new FBFeedEntry(in);
        }

        @Override
        public FBFeedEntry[] newArray(int size) {
            return new FBFeedEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(url_link);
        parcel.writeParcelable(author, i);
        parcel.writeString(message);
        parcel.writeString(description);
        parcel.writeString(picture);
        parcel.writeString(title);
        parcel.writeString(objectID);
        // Requires createdTime to be set; a null creation time makes getTime throw a
        // NullPointerException while writing.
        parcel.writeLong(createdTime.getTime());
        if (updated != null) {
            parcel.writeLong(updated.getTime());
        } else {
            // the constructor always reads this value
            parcel.writeLong(0L);
        }
    }

    @Override
    public int compareTo(FBFeedEntry another) {
        // Entries missing a creation time sort after those that have one, and two such entries
        // compare as equal.
        if (another == null || another.createdTime == null) {
            // Traced: this has no time and the other has none either, giving 0; this has a time
            // and the other has none, giving -1; a null argument gives -1 whatever this entry
            // holds.
            return createdTime == null && another != null ? 0 : -1;
        }
        // With both times set, the result follows Date.compareTo, so an ascending sort puts
        // earlier entries first; this without a time against another with one gives 1.
        return createdTime == null ? 1 : createdTime.compareTo(another.createdTime);
    }

}

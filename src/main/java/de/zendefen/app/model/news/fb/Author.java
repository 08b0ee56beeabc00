/*
 * Carries a post author's id and name through a Parcel, writing and reading the two strings in the
 * same order.
 */
package de.zendefen.app.model.news.fb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a social post, carried along with its FBFeedEntry.
 */
public class Author implements Parcelable {
    private String id;
    private String name;

    /**
     * Reads id before name, mirroring writeToParcel; the two orders must stay in step.
     */
    protected Author(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild an Author from a Parcel by this field's name.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}

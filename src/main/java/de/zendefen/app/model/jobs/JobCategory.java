/*
 * Maps a server category's uid and name through Gson and carries the same two strings across a
 * Parcel, written and read in one fixed order.
 */
package de.zendefen.app.model.jobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;

/**
 * A job category of /api/job/category/list; passed between screens as a Parcel under "KEY_CAT".
 */
public class JobCategory implements BaseDataObjectWithTitle, Parcelable {

    @SerializedName("job_category_uid")
    private String uid;
    @SerializedName("category_name")
    private String title;

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Reads uid, then title, the order writeToParcel writes them; changing one side alone would
     * swap the two fields.
     */
    protected JobCategory(Parcel in) {
        uid = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild instances; newArray only sizes an empty
     * array.
     */
    public static final Creator<JobCategory> CREATOR = new Creator<JobCategory>() {
        @Override
        public JobCategory createFromParcel(Parcel in) {
            return new JobCategory(in);
        }

        @Override
        public JobCategory[] newArray(int size) {
            return new JobCategory[size];
        }
    };
}

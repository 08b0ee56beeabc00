/*
 * Job posting detail model filled by Gson. Fields without @SerializedName, such as contact_mail or
 * insert_date, map to JSON keys with the same names. The single image is exposed through getMedia,
 * getImageUrl and getMediaList. The three contact fields are combined into one HTML-style text.
 */
package de.zendefen.app.model.jobs;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.DetailsContract;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JobDetails
implements DetailsContract {
    @SerializedName(value="image")
    private MediaItem media;
    private final List<MediaItem> images = new ArrayList<MediaItem>();
    private String uid;
    private String title;
    @SerializedName(value="company_name")
    private String companyName;
    private String insert_date;
    private String page_views;
    private String deeplink;
    private String description;
    private String contact_mail;
    private String contact_phone;
    private String contact_name;
    
    public final String getCompanyName() {
        return this.companyName;
    }
    
    /**
     * Puts a <br> after name and phone and nothing after mail, turning each missing value into an
     * empty string. For example, name "A", no phone and mail "x@y" give "A<br>x@y".
     */
    public final String getContactPersionText() {
        Object[] args = new Object[3];
        args[0] = this.contact_name != null ? this.contact_name + "<br>" : "";
        args[1] = this.contact_phone != null ? this.contact_phone + "<br>" : "";
        args[2] = this.contact_mail != null ? this.contact_mail : "";
        // Arrays.copyOf only copies the three-element array, which is then passed as the varargs
        // for the three %s slots.
        String text = String.format("%s%s%s", Arrays.copyOf(args, 3));
        // When all three contact values are null the text is empty, and null is returned instead
        // so callers can test for absence.
        if (text.length() < 1) {
            text = null;
        }
        return text;
    }
    
    public final String getContact_mail() {
        return this.contact_mail;
    }
    
    public final String getContact_name() {
        return this.contact_name;
    }
    
    public final String getContact_phone() {
        return this.contact_phone;
    }
    
    @Override
    public String getContentType() {
        String simpleName = JobDetails.class.getSimpleName();
        return simpleName;
    }
    
    public final String getDeeplink() {
        return this.deeplink;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    public final String getImageUrl() {
        MediaItem mediaItem = this.getMedia();
        // Gives null when no image is set, instead of failing on the missing media item.
        return mediaItem != null ? mediaItem.getSrc() : null;
    }
    
    public final String getInsert_date() {
        return this.insert_date;
    }
    
    @Override
    public MediaItem getMedia() {
        return this.media;
    }
    
    @Override
    public List<MediaContract> getMediaList() {
        // Builds a new list on each call, holding either nothing or the single media item.
        ArrayList<MediaContract> arrayList = new ArrayList<MediaContract>();
        MediaItem mediaItem = this.getMedia();
        if (mediaItem != null) {
            arrayList.add(mediaItem);
        }
        return arrayList;
    }
    
    public final String getPage_views() {
        return this.page_views;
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
    public void setMedia(MediaItem mediaItem) {
        this.media = mediaItem;
    }
    
    public void setUid(String s) {
        this.uid = s;
    }
}

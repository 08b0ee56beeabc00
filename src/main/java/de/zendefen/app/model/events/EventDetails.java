/*
 * Extends an event with the detail fields of a single event page, all filled by Gson and exposed
 * read-only. Fields without SerializedName use their own name as the JSON key, so long_description
 * is read from a key with an underscore. The class reports its content type as its simple class
 * name. It reports its media as a list built from the one image of the base event.
 */
package de.zendefen.app.model.events;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.DetailsContract;
import de.zendefen.app.model.media.MediaContract;

import kotlin.collections.CollectionsKt;

import java.util.List;

@SuppressWarnings("unused")
public final class EventDetails extends EventBaseItem implements DetailsContract {
	@SerializedName("deeplink")
	private String deeplink;

	@SerializedName("event_link")
	private String eventLink;

	private String categoryName;

	@SerializedName("event_category_uid")
	private String eventCategoryUid;

	private String keywords;
	private String address;
	private String place;
	private String district;
	private String long_description;
	private String host;
	private String contactperson;
	private String contactdata;

	public EventDetails() {
	}

	public String getDeeplink() {
		return deeplink;
	}

	public String getEventLink() {
		return eventLink;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getEventCategoryUid() {
		return eventCategoryUid;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getAddress() {
		return address;
	}

	public String getPlace() {
		return place;
	}

	public String getDistrict() {
		return district;
	}

	public String getLong_description() {
		return long_description;
	}

	public String getHost() {
		return host;
	}

	public String getContactperson() {
		return contactperson;
	}

	public String getContactdata() {
		return contactdata;
	}

	@Override
	public String getContentType() {
		// Returns "EventDetails", so renaming the class changes this value.
		return EventDetails.class.getSimpleName();
	}

	@Override
	public List<MediaContract> getMediaList() {
        MediaContract media = getMedia();
        // Yields an empty list when no image is set, otherwise a list with that one item.
        return CollectionsKt.listOfNotNull(media);
	}
}

/*
 * Describes an event category as read from JSON, used for search, for sorting and as a titled item
 * without an image. Identity follows the uid while ordering follows the name. So two categories
 * with the same name but different uids compare as 0 yet are not equal.
 */
package de.zendefen.app.model.events;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.model.contracts.ItemWithImageAndTitle;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.util.StringUtils;

import java.util.Objects;

public class EventCategory implements ItemWithImageAndTitle, Matchable,
		Comparable<EventCategory>, BaseDataObjectWithTitle {

	@SerializedName("event_category_uid")
	private String eventCategoryUid;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("category_order")
	private int categoryOrder;

	public int getCategoryOrder() {
		return categoryOrder;
	}

	public String getCategoryName() {
		return categoryName;
	}

	@Override
	public int compareTo(EventCategory another) {
		// Null names sort first; two null names compare as equal.
		if (this.categoryName == null) {
			return another.categoryName == null ? 0 : -1;
		}
		if (another.categoryName == null) {
			return 1;
		}
		// Plain String ordering is case-sensitive, so "Zoo" sorts before "art".
		return this.categoryName.compareTo(another.categoryName);
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || EventCategory.class != o.getClass()) return false;
		EventCategory that = (EventCategory) o;
		// Two categories without a uid are treated as equal.
		return Objects.equals(eventCategoryUid, that.eventCategoryUid);
	}

	@Override
	public int hashCode() {
		// Hashes only the uid, which keeps it consistent with equals, including when the uid is
		// null.
		return Objects.hash(eventCategoryUid);
	}

	@Override
	public String getImageUrl() {
		// Categories carry no image, so the title-with-image contract always gets null here.
		return null;
	}

	@Override
    public boolean matches(String needle) {
		return StringUtils.matches(categoryName, needle);
	}

	@Override
	public String getTitle() {
		return categoryName;
	}

	@Override
	public String getUid() {
		return eventCategoryUid;
	}
}

/*
 * Carries a list of categories, each with its profiles, as a bus event. The list is stored and
 * returned by reference, unchanged.
 */
package de.zendefen.app.profiles.events;

import de.zendefen.app.model.profiles.ProfileCategoryWithProfiles;

import java.util.List;

public class GroupedDataLoadedEvent {

	private List<ProfileCategoryWithProfiles> categories;

	public GroupedDataLoadedEvent(List<ProfileCategoryWithProfiles> categories) {
		this.categories = categories;
	}

	public List<ProfileCategoryWithProfiles> getCategories() {
		return categories;
	}
}

/*
 * Carries no data, so a bus subscriber tells it apart only by its type.
 */
package de.zendefen.app.profiles.events;

public class LoadProfileCategoriesRequest {

	public LoadProfileCategoriesRequest() {
	}

}

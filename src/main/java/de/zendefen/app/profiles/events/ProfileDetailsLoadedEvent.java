/*
 * Wraps one ProfileDetails object as a bus event. The getter returns exactly the reference passed
 * in.
 */
package de.zendefen.app.profiles.events;

import de.zendefen.app.model.profiles.ProfileDetails;

public class ProfileDetailsLoadedEvent {

	private ProfileDetails details;

	public ProfileDetailsLoadedEvent(ProfileDetails details) {
		this.details = details;
	}

	public ProfileDetails getDetails() {
		return details;
	}
}

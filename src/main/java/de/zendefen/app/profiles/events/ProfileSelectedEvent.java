/*
 * Carries a selected profile item as a bus event. The constructor also receives the title view but
 * stores only the profile.
 */
package de.zendefen.app.profiles.events;

import android.widget.TextView;

import de.zendefen.app.model.profiles.ProfileBaseItem;

public class ProfileSelectedEvent {

	private final ProfileBaseItem profile;

	public ProfileSelectedEvent(ProfileBaseItem profile, TextView txtTitle) {
		this.profile = profile;
	}

	public ProfileBaseItem getProfile() {
		return profile;
	}
}

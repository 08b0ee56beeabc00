/*
 * Holds an event venue with a name and coordinates read from JSON, uses the name as its title and
 * sorts venues by name.
 */
package de.zendefen.app.model.events;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;

public class EventLocation implements BaseDataObjectWithTitle, Comparable<EventLocation> {
	@SerializedName("event_location_uid")
	private String uid;

	/**
	 * Absent coordinates stay 0, which EventBaseItem.hasNavigation reads as no position.
	 */
	private double lon;
	private double lat;

	private String location_name;

	public String getLocationName() {
		return location_name;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}

	@Override
	public String getTitle() {
		return getLocationName();
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public int compareTo(EventLocation another) {
	    // When both names are null, they compare as equal, so the ordering stays
	    // symmetric.
	    if(this.location_name == null) {
	        return another.location_name == null ? 0 : -1;
        }
	    if(another.location_name == null) {
            return 1;
        }
		// With both names set, ordering is plain String order, for example "Halle" before "Park".
		return this.location_name.compareTo(another.location_name);
	}
}

/*
 * Parses coordinates from JSON with Gson and checks that they count as valid with both latitude
 * and longitude, but not with latitude alone.
 */
package de.zendefen.app.model.weather;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class CoordinatesTest {

	@Test
	public void coordinatesReadByGsonAreValidOnlyWithBothValues() {
		assertTrue(new Gson().fromJson("{\"lat\": 51.0, \"lon\": 10.0}", Coordinates.class).isValid());
		assertFalse(new Gson().fromJson("{\"lat\": 51.0}", Coordinates.class).isValid());
	}
}

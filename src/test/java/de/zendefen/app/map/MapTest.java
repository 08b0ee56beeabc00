/*
 * Exercises the map screen with location permission granted and a simulated position. It waits for
 * the bottom sheet list and checks that the markers match the listed locations one to one, with
 * one icon per type. It also checks that the camera starts on the city centre set in resources and
 * that the sheet shows distances. It then hides one type through the filter dialog, taps the first
 * sheet row to centre and zoom on it, and taps the info window to open that place's details.
 */
package de.zendefen.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.count;
import static de.zendefen.app.Screens.row;
import static de.zendefen.app.Screens.shows;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.poi.POIDetailsActivity;

/** The map of all locations with its bottom sheet, type filter, list taps and info windows. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void markersByTypeSheetWithDistancesFilterListTapAndInfoWindow() {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// Grants both location permissions so the screen may read the position simulated below.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		TestSupport.simulateLocation(51.0034, 10.0003);

		MapsActivity a = Robolectric.buildActivity(MapsActivity.class).setup().get();
		MapsFragment fragment = (MapsFragment) a.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
		// A one-element array lets the lambda store the map, since locals captured by a lambda
		// must be effectively final.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		RecyclerView sheet = a.findViewById(android.R.id.list);
		TestSupport.waitFor(() -> count(sheet) > 0);

		List<BaseLocation> locations = ((MapLocationsListAdapter<BaseLocation>) sheet.getAdapter()).getItems();
		assertEquals(locations.size(), map[0].getMarkers().size());
		Map<String, BaseLocation> byTitle = new HashMap<>();
		// Markers carry only a title, so locations are keyed by title to look up a marker's type.
		locations.forEach(l -> byTitle.put(l.getTitle(), l));
		// Compares every pair of markers, each marker with itself included: the icons are the same
		// object exactly when the two locations share a type, so each type has its own icon and no
		// two types share one.
		for (Marker m1 : map[0].getMarkers()) {
			for (Marker m2 : map[0].getMarkers()) {
				boolean sameType = byTitle.get(m1.getTitle()).getType() == byTitle.get(m2.getTitle()).getType();
				assertEquals(sameType, m1.getIcon() == m2.getIcon());
			}
		}
		// The camera target must be the city centre from resources, to within 1e-4 degrees.
		assertEquals(Float.parseFloat(a.getString(R.string.city_center_lat)), map[0].getCameraPosition().target.latitude, 1e-4);
		assertEquals(Float.parseFloat(a.getString(R.string.city_center_long)), map[0].getCameraPosition().target.longitude, 1e-4);
		// the city centre lies among the served places: a marker of each type within 2 km
		Location centre = new Location("");
		centre.setLatitude(map[0].getCameraPosition().target.latitude);
		centre.setLongitude(map[0].getCameraPosition().target.longitude);
		Map<Object, Boolean> near = new HashMap<>();
		// merge with logicalOr makes a type's entry true as soon as any of its locations lies
		// under 2000 m from the centre.
		locations.forEach(l -> near.merge(l.getType(), l.getDistanceMeter(centre) < 2000, Boolean::logicalOr));
		// Three types in all, and each has at least one nearby location.
		assertEquals(3, near.size());
		assertFalse(near.containsValue(false));
		assertFalse(((TextView) row(sheet, 0).findViewById(R.id.txtDistance)).getText().toString().isEmpty());

		click(a, R.id.btnShowFilter);
		DialogFragment filter = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof LocationCategoryFilterFragment) {
				filter = (DialogFragment) f;
			}
		}
		RecyclerView types = filter.requireView().findViewById(android.R.id.list);
		assertEquals(3, types.getAdapter().getItemCount());
		// The row order is not fixed, so each row is checked for the POI label and only that row's
		// click area is tapped, toggling that type.
		for (int i = 0; i < 3; i++) {
			View type = row(types, i);
			if (shows(type, a.getString(R.string.pois))) {
				click(type.findViewById(R.id.clickArea));
			}
		}
		click(filter.requireView().findViewById(R.id.btnCommit));
		// After committing, the map and the sheet both hold the five locations that remain.
		assertEquals(5, map[0].getMarkers().size());
		assertEquals(5, count(sheet));

		BaseLocation first = ((MapLocationsListAdapter<BaseLocation>) sheet.getAdapter()).getItem(0);
		click(row(sheet, 0).findViewById(R.id.clickArea));
		assertEquals(first.getLat(), map[0].getCameraPosition().target.latitude, 1e-6);
		// Tapping a row moves the camera onto that location at zoom 20 and opens its marker's info
		// window.
		assertEquals(20f, map[0].getCameraPosition().zoom, 0f);
		Marker shown = map[0].getInfoWindowMarker();
		assertEquals(first.getTitle(), shown.getTitle());

		map[0].performInfoWindowClick(shown);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(POIDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The info window click opens the details with the location's uid under KEY_POI.
		assertEquals(first.getUid(), details.getStringExtra("KEY_POI"));
	}
}

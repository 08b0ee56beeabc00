/*
 * Runs the places screen against the local server with location permission granted and a location
 * simulated. It narrows the list by category, checks a row's distance, opens that place's details,
 * and switches the activity between map and list. It also checks that a late reply for all places
 * does not replace a filtered list, and that an unknown place key shows the no-data view instead
 * of the content.
 */
package de.zendefen.app.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static de.zendefen.app.Screens.choose;
import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.count;
import static de.zendefen.app.Screens.open;
import static de.zendefen.app.Screens.row;
import static de.zendefen.app.Screens.shows;
import static de.zendefen.app.Screens.text;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.map.MapsFragment;
import de.zendefen.app.poi.events.PoisLoadedEvent;

/** The POI list with its filter and distances, a POI's details, and the switch to the map. */
@RunWith(RobolectricTestRunner.class)
public class PoiTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void listNarrowsByCategoryShowsDistancesOpensDetailsAndSwitchesToTheMap() {
		Application app = RuntimeEnvironment.getApplication();
		// Permission and location are set before the activity is built, so distances can be shown
		// when the rows bind.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		TestSupport.simulateLocation(51.0034, 10.0003);

		POIActivity a = Robolectric.buildActivity(POIActivity.class).setup().get();
		RecyclerView list = a.findViewById(android.R.id.list);
		// Five places are shown unfiltered, and one remains under "Öffentliche Einrichtungen".
		TestSupport.waitFor(() -> count(list) == 5);
		click(a, R.id.btnCategoriesSort);
		choose(a, "Öffentliche Einrichtungen");
		TestSupport.waitFor(() -> count(list) == 1);
		// A late reply for all places leaves the chosen category's list.
		BusProvider.getBus().post(new PoisLoadedEvent(Collections.emptyList(), null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count(list));
		View rathaus = row(list, 0);
		assertTrue(shows(rathaus, "Rathaus und Bürgerbüro") && shows(rathaus, "Rathausplatz 2, 12345 Kernstadt"));
		TextView distance = rathaus.findViewById(R.id.txtDistance);
		// Compound drawables are ordered left, top, right, bottom, so index 1 is the icon above
		// the distance text.
		assertNotNull(distance.getCompoundDrawables()[1]);
		assertEquals("0 m", distance.getText().toString());

		click(rathaus.findViewById(R.id.clickArea));
		Intent details = shadowOf(a).getNextStartedActivity();
		POIDetailsActivity d = Robolectric.buildActivity(POIDetailsActivity.class, details).setup().get();
		// The title being filled marks the place as loaded. One more second of idling lets the
		// rest of the details fill in.
		TestSupport.waitFor(() -> !text(d, R.id.txtTitle).isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(d, R.id.txtDescription).contains("Fundbüro"));
		assertNotNull(d.findViewById(R.id.attributesContainer).findViewWithTag("businessHours"));
		// This place has a phone number but no website, so only the call button is shown.
		assertEquals(View.VISIBLE, d.findViewById(R.id.btnCall).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.btnWeb).getVisibility());

		shadowOf(a).clickMenuItem(R.id.map);
		// Idling lets the fragment transaction that the menu item started commit before
		// contentContainer is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof MapsFragment);
		shadowOf(a).clickMenuItem(R.id.list);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof PoiListFragment);
	}

	@Test
	public void unknownPoiShowsTheNoDataView() {
		// "poi-9999" is a uid the server does not know, passed under the key "KEY_POI".
		POIDetailsActivity d = open(POIDetailsActivity.class, "KEY_POI", "poi-9999");
		TestSupport.waitFor(() -> d.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d.findViewById(R.id.contentContainer).getVisibility());
	}
}

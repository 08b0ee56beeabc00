/*
 * Checks the car park screen against the local server: the rows with their capacity and free
 * counts, the header tallies, the sort options, and the route intent for a car park. Sorting goes
 * through sort, which calls the fragment's options-menu methods directly on a fresh MenuBuilder,
 * so each call rebuilds and prepares the menu and shows the current visibility of its items. The
 * distance option is expected only after a simulated location has arrived. The second test grants
 * nothing and expects a request for fine location on start.
 */
package de.zendefen.app.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.count;
import static de.zendefen.app.Screens.row;
import static de.zendefen.app.Screens.shows;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;

/** The car parks from the CSV, their counts, the sort menu and the route button. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static String title(RecyclerView list, int pos) {
		return ((TextView) row(list, pos).findViewById(R.id.txtTitle)).getText().toString();
	}

	/**
	 * itemId 0 only builds and prepares the menu without selecting anything, which is used to read
	 * item visibility.
	 */
	private static Menu sort(ParkingFragment f, int itemId) {
		Menu menu = new MenuBuilder(f.requireContext());
		f.onCreateOptionsMenu(menu, f.requireActivity().getMenuInflater());
		// Prepare runs after create, in the order the framework uses, so visibility set while
		// preparing is reflected in the returned menu.
		f.onPrepareOptionsMenu(menu);
		if (itemId != 0) {
			f.onOptionsItemSelected(menu.findItem(itemId));
		}
		return menu;
	}

	@Test
	public void listCountsSortsAndStartsTheRoute() {
		// Permissions are granted before the activity is built, so the screen finds them from its
		// first start.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ParkingInfosActivity a = Robolectric.buildActivity(ParkingInfosActivity.class).setup().get();
		ParkingFragment f = (ParkingFragment) a.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
		RecyclerView list = a.findViewById(android.R.id.list);
		// The server's data yields four car parks.
		TestSupport.waitFor(() -> count(list) == 4);

		assertEquals("Parkdeck Kurpark", title(list, 0));
		View altstadt = row(list, 1);
		assertTrue(shows(altstadt, "320 Parkplätze insgesamt") && shows(altstadt, "128 freie Plätze"));
		assertTrue(shows(row(list, 2), "BESETZT"));
		// The header view is read by reflection from the first item decoration's shadowView field.
		// It counts three car parks with free places and one full, four in all.
		View header = ReflectionHelpers.getField(list.getItemDecorationAt(0), "shadowView");
		assertEquals("3", ((TextView) header.findViewById(R.id.txtCountFree)).getText().toString());
		assertEquals("1", ((TextView) header.findViewById(R.id.txtCountFull)).getText().toString());

		// Before any location is known, the distance option is hidden. Sorting by free places puts
		// Parkhaus Altstadt first and Parkplatz Bahnhof last.
		assertFalse(sort(f, R.id.action_sort_free).findItem(R.id.action_sort_distance).isVisible());
		assertEquals("Parkhaus Altstadt", title(list, 0));
		assertEquals("Parkplatz Bahnhof", title(list, 3));
		// The id's spelling is as declared. Alphabetical order brings Parkdeck Kurpark back to the
		// top.
		sort(f, R.id.action_sort_alpahbetical);
		assertEquals("Parkdeck Kurpark", title(list, 0));

		TestSupport.simulateLocation(51.0034, 10.0003);
		shadowOf(Looper.getMainLooper()).idle();
		// A menu rebuilt after the location has arrived shows the distance option.
		assertTrue(sort(f, 0).findItem(R.id.action_sort_distance).isVisible());
		sort(f, R.id.action_sort_distance);
		// From the simulated point, Tiefgarage Rathaus is the nearest car park.
		assertEquals("Tiefgarage Rathaus", title(list, 0));

		TestSupport.installMapsApp(a);
		click(row(list, 0).findViewById(R.id.btnNavigation));
		// The route intent's data is a google.navigation URI with the car park's coordinates
		// written to six decimals.
		assertEquals("google.navigation:q=51.003100,10.000100", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void asksForTheLocationPermissionOnTheFirstStart() {
		ParkingInfosActivity a = Robolectric.buildActivity(ParkingInfosActivity.class).setup().get();
		// With nothing granted, the first permission requested on start is fine location.
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
	}
}

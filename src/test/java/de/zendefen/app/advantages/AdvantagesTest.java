/*
 * Exercises the advantages screen against the local server. With location granted and a GPS fix,
 * the four grid entries come nearest first with a distance label and open the matching profile or
 * place. Without permission the screen requests it and still fills the grid. Rows are built, bound
 * and clicked through the Screens helpers instead of the list's own layout.
 */
package de.zendefen.app.advantages;

import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.count;
import static de.zendefen.app.Screens.row;
import static de.zendefen.app.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.profiles.ProfileDetailsActivity;

/** The advantages grid from the drawer, ordered from where the device is. */
@RunWith(RobolectricTestRunner.class)
public class AdvantagesTest {

	@Before
	public void setUp() {
		// Each test needs the server running before the activity sends its first request.
		TestSupport.startServer();
	}

	@Test
	public void gridIsSortedByDistanceWithLabelAndOpensThePartner() {
		// Both location permissions are granted so the activity can read the fix without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.029);
		here.setLongitude(9.962);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		AdvantagesActivity a = Robolectric.buildActivity(AdvantagesActivity.class).setup().get();
		RecyclerView grid = a.findViewById(android.R.id.list);
		// The grid fills only after the server's answer reaches the main thread, so the test waits
		// instead of asserting at once.
		TestSupport.waitFor(() -> count(grid) == 4);
		String[] nearestFirst = {"Kinderhaarschnitt zum halben Preis", "Jedes 10. Brot gratis", "Dessert gratis",
				"10 % auf die neue Kollektion"};
		for (int i = 0; i < nearestFirst.length; i++) {
			// The order checks sorting by distance from the fix; each title is also the failure
			// message, so a failure names the entry that is out of place.
			assertTrue(nearestFirst[i], shows(row(grid, i), nearestFirst[i]));
		}
		// "0 m" comes from the metre branch of DistanceFormatter, so the nearest partner is less
		// than half a metre from the fix.
		assertTrue(shows(row(grid, 0), "0 m"));

		click(row(grid, 0).findViewById(R.id.clickArea));
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(ProfileDetailsActivity.class.getName(), profile.getComponent().getClassName());
		// The first row passes the partner's id under the UID key.
		assertEquals("p-5005", profile.getStringExtra("UID"));

		// a gastro place's advantage opens that place's details
		click(row(grid, 2).findViewById(R.id.clickArea));
		ProfileDetailsActivity d = Robolectric.buildActivity(ProfileDetailsActivity.class, shadowOf(a).getNextStartedActivity())
				.create().start().visible().resume().get();   // shown before it takes the answer, as ProfilesTest opens it
		TextView title = d.findViewById(R.id.details_title);
		// Waits until the details title shows the place's name, which is set only after its data
		// has arrived.
		TestSupport.waitFor(() -> "Gasthaus Zum Alten Krug".equals(title.getText().toString()));
	}

	@Test
	public void withoutPermissionAsksForItAndStillLists() {
		// No permission is granted here, so the grid has to fill without a location.
		AdvantagesActivity a = Robolectric.buildActivity(AdvantagesActivity.class).setup().get();
		RecyclerView grid = a.findViewById(android.R.id.list);
		TestSupport.waitFor(() -> count(grid) == 4);
		// This only checks that some permission was requested, not which one.
		assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions.length > 0);
	}

	@Test
	public void distanceRowHolderBindsItsTextsAndItsClickArea() {
		// The theme wrapper lets the layout resolve themed attributes when it is inflated outside
		// an activity.
		View row = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(R.layout.advantage_list_item, null);
		// The holder is given its own empty onClick so the test can build it directly on the
		// inflated row.
		ListItemWithDistanceViewHolder holder = new ListItemWithDistanceViewHolder(row) {
			@Override
			public void onClick(View view) {
			}
		};
		// Checking for the same instance shows that the field is bound to the row's own view.
		assertSame(row.findViewById(R.id.txtDistance), holder.txtDistance);
		// a click would leave ButterKnife's shared debounce shut, as the row is never attached
		assertTrue(row.hasOnClickListeners());
	}
}

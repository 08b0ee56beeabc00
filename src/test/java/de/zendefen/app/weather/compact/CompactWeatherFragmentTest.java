/*
 * Opens the drawer of the start screen and checks the weather shown in it: the place, temperature,
 * icon and today's date, the row stored in the weather table, and the fetch time that a long press
 * on the temperature shows. It then grants the coarse location permission and sets a last known
 * location. A new drawer must keep the stored weather until the clock has passed the repository's
 * rate limit, and then show the other place. setUp clears the static database and repository so no
 * fetch carries over between tests.
 */
package de.zendefen.app.weather.compact;

import static de.zendefen.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.weather.WeatherModuleDatabase;
import de.zendefen.app.weather.data.WeatherInfoRepository;

@RunWith(RobolectricTestRunner.class)
public class CompactWeatherFragmentTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// the database and the repository with its rate limit outlive a test
		WeatherModuleDatabase.setInstance(null);
		// The field is static, so set(null, null) takes no object; without this, the repository of
		// an earlier test would be reused along with its last fetch.
		Field repository = WeatherInfoRepository.class.getDeclaredField("instance");
		repository.setAccessible(true);
		repository.set(null, null);
	}

	/** The start screen with its drawer opened; waits for the weather in it. */
	private static Activity openDrawer() {
		Activity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		// The location text stays empty until the weather is shown, so it serves as the sign that
		// loading is done.
		waitFor(() -> text(activity, R.id.txtLocation).length() > 0);
		return activity;
	}

	private static String text(Activity activity, int id) {
		// the dashboard beneath the drawer has views with the same ids
		return ((TextView) activity.findViewById(R.id.weatherContainer).findViewById(id)).getText().toString();
	}

	@Test
	public void drawerShowsTheWeatherOfTheLastKnownLocationFetchedOnceWithinTheRateLimit() {
		// without the location permission the weather is fetched without coordinates
		Activity activity = openDrawer();
		assertEquals("Kernstadt", text(activity, R.id.txtLocation));
		// Formatted with the default locale, so under a German locale this expects 21,4 °C.
		assertEquals(String.format("%.1f °C", 21.4), text(activity, R.id.txtTemp));
		assertNotNull(((ImageView) activity.findViewById(R.id.weatherContainer).findViewById(R.id.imgWeather)).getDrawable());
		assertEquals(SimpleDateFormat.getDateInstance(DateFormat.FULL).format(new Date()), text(activity, R.id.txtDate));
		long fetched;
		try (Cursor c = WeatherModuleDatabase.Companion.getInstance(application).getOpenHelper().getReadableDatabase()
				.query("SELECT locationName, dtFetchDate FROM weather_informations")) {
			assertTrue(c.moveToFirst());
			assertEquals("Kernstadt", c.getString(0));
			// Epoch milliseconds: SimpleDateFormat.format below takes a Number as a time in ms.
			fetched = c.getLong(1);
		}
		activity.findViewById(R.id.weatherContainer).findViewById(R.id.txtTemp).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
		// Only the end of the snackbar text is checked, which is the fetch time in long date and
		// medium time format.
		assertTrue(snackbar.getText().toString().endsWith(
				SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(fetched)));

		// with the permission: the last known location, but only once the rate limit has passed
		shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(51.0290);
		location.setLongitude(9.9620);
		LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		// Set for every provider, so the location is found whichever provider the code asks.
		for (String provider : locationManager.getAllProviders()) {
			shadowOf(locationManager).setLastKnownLocation(provider, location);
		}
		// Still the first place: no new fetch yet, since the rate limit has not passed.
		assertEquals("Kernstadt", text(openDrawer(), R.id.txtLocation));
		// Moves the main looper's clock by 11 minutes, past the rate limit the test counts on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		Activity later = openDrawer();
		waitFor(() -> text(later, R.id.txtLocation).equals("Ortsteil Am Berg"));
		assertEquals(String.format("%.1f °C", 18.9), text(later, R.id.txtTemp));
	}
}

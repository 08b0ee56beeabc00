/*
 * Opens the event details screen with a uid through Screens.open and checks the shown fields, the
 * calendar and navigation intents, and the no-data state. setUp sets both the JDK and Joda default
 * zones to Europe/Berlin, and tearDown restores the saved zone. millis turns a day offset from
 * today plus a Berlin clock time into epoch milliseconds, the form the calendar intent carries.
 */
package de.zendefen.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;

import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.open;
import static de.zendefen.app.Screens.shows;
import static de.zendefen.app.Screens.text;

/** One event's details, opened with the uid the list hands on. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

	private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");
	/**
	 * Holds the default zone from before the test, so tearDown can put it back and later tests in
	 * the same JVM are not affected.
	 */
	private TimeZone zone;

	/** The server's times are those of the town; the phone is there too. */
	@Before
	public void setUp() {
		TestSupport.startServer();
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(BERLIN));
		DateTimeZone.setDefault(DateTimeZone.forID(BERLIN.getId()));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		// Joda's default is rebuilt from the saved JDK zone, so both libraries agree again.
		DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
	}

	private static long millis(int days, int hour, int minute) {
		// Example: millis(2, 19, 30) is today plus two days at 19:30 Berlin time, in epoch
		// milliseconds, with daylight saving applied by the zone.
		return LocalDate.now(BERLIN).plusDays(days).atTime(hour, minute).atZone(BERLIN).toInstant().toEpochMilli();
	}

	@Test
	public void showsTitleDateTimePlaceDescriptionAndRows() {
		EventDetailsActivity a = open(EventDetailsActivity.class, "UID", "e-2001");
		// The title is filled when the answer arrives; while it is empty the screen is still
		// loading.
		TestSupport.waitFor(() -> !text(a, R.id.txtTitle).isEmpty());
		assertEquals("Konzert des Stadtorchesters", text(a, R.id.txtTitle));
		// Only the two-digit day of month followed by a dot is checked, so the test holds whatever
		// else the date label shows.
		assertTrue(text(a, R.id.txtDate).contains(String.format("%02d.", LocalDate.now(BERLIN).plusDays(2).getDayOfMonth())));
		assertTrue(text(a, R.id.btnTime).startsWith("19:30"));
		assertEquals("Kurpark", text(a, R.id.txtLocation));
		assertTrue(text(a, R.id.txtDescription).contains("Das Stadtorchester spielt im Musikpavillon"));
		View rows = a.findViewById(R.id.attributesContainer);
		assertTrue(shows(rows, "Stadtorchester e.V.") && shows(rows, "Vorstand Stadtorchester"));
	}

	@Test
	public void addsToCalendarAndStartsTheRouteOrSaysNoMapsApp() {
		EventDetailsActivity a = open(EventDetailsActivity.class, "UID", "e-2001");
		TestSupport.waitFor(() -> !text(a, R.id.txtTitle).isEmpty());

		click(a, R.id.btnCalendar);
		Intent calendar = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		// The event runs from 19:30 to 22:00 two days from today; both extras must match to the
		// millisecond.
		assertEquals(millis(2, 19, 30), calendar.getLongExtra("beginTime", 0));
		assertEquals(millis(2, 22, 0), calendar.getLongExtra("endTime", 0));

		click(a, R.id.btnNavigation);
		// With no app able to navigate, the click shows an error instead of starting anything.
		// installMapsApp then lets the route intent go out.
		assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.err_navigation_not_available)));
		TestSupport.installMapsApp(a);
		click(a, R.id.btnNavigation);
		// Destination coordinates are written with six decimals.
		assertEquals("google.navigation:q=51.001500,10.006800", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void unknownUidShowsTheNoDataView() {
		// The server does not know this uid, so the no-data view must replace the content.
		EventDetailsActivity a = open(EventDetailsActivity.class, "UID", "e-9999");
		TestSupport.waitFor(() -> a.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.contentContainer).getVisibility());
	}
}

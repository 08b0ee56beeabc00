/*
 * Checks the events list screen's date filters, category, location and search filters, and row
 * taps against the server's seven upcoming events. Counts are read back from the found-events
 * label. Expected counts for the quick ranges are computed from DAYS, so the test holds on any
 * date. setUp pins the default zones to Berlin before building the activity and waits for the full
 * count, and tearDown restores the previous zone.
 */
package de.zendefen.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.Screens;
import de.zendefen.app.TestSupport;

/** The event list as the drawer opens it, with the local server's events. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

	/** First and last days (from today) of the server's upcoming events, in list order; the first runs since yesterday. */
	private static final int[][] DAYS = {{-1, 3}, {2, 2}, {5, 5}, {9, 9}, {13, 13}, {17, 17}, {24, 26}};

	private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");
	private EventsActivity activity;
	private TimeZone zone;

	/** The server's times are those of the town; the phone is there too. */
	@Before
	public void setUp() {
		TestSupport.startServer();
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone(BERLIN));
		DateTimeZone.setDefault(DateTimeZone.forID(BERLIN.getId()));
		activity = Robolectric.buildActivity(EventsActivity.class).setup().get();
		TestSupport.waitFor(() -> found() == DAYS.length);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
	}

	private int found() {
		String label = ((TextView) activity.findViewById(R.id.txtFoundEvents)).getText().toString();
		// Reads the leading number of a label that starts with digits and a space. It returns -1
		// otherwise, e.g. while loading, so waits keep polling.
		return label.matches("\\d+ .*") ? Integer.parseInt(label.split(" ")[0]) : -1;
	}

	private void click(int id) {
		Screens.click(activity, id);
	}

	/** Events running on any of the days [from, from + days), from being today with the field set. */
	private static int expected(int field, int value, int days) {
		Calendar c = new GregorianCalendar();
		if (field >= 0) {
			// Setting one field moves the date within the current week or month. For example,
			// DAY_OF_WEEK set to MONDAY gives this week's Monday, which can lie before today.
			c.set(field, value);
		}
		LocalDate from = LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		int n = 0;
		for (int[] event : DAYS) {
			// An event counts when its last day is not before from and its first day is before
			// from + days. For today (days 1) the first event (-1 to 3) counts: day 3 is not
			// before today, and day -1 is before tomorrow.
			n += !LocalDate.now().plusDays(event[1]).isBefore(from) && LocalDate.now().plusDays(event[0]).isBefore(from.plusDays(days)) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void showsTodayToOneMonthAheadByDefault() {
		SimpleDateFormat f = new SimpleDateFormat("E dd.MM", Locale.getDefault());
		Calendar to = new GregorianCalendar();
		// The label ends one day and one month ahead; the day is added first, then the month.
		to.add(Calendar.DAY_OF_MONTH, 1);
		to.add(Calendar.MONTH, 1);
		assertEquals(f.format(new GregorianCalendar().getTime()) + " - " + f.format(to.getTime()),
				((TextView) activity.findViewById(R.id.btnCalendar)).getText().toString());
		assertEquals(DAYS.length, ((RecyclerView) activity.findViewById(android.R.id.list)).getAdapter().getItemCount());
		assertEquals(activity.getString(R.string.n_events_found, DAYS.length),
				((TextView) activity.findViewById(R.id.txtFoundEvents)).getText().toString());
	}

	@Test
	public void quickRangesAndPickedRangeNarrowTheList() throws Exception {
		click(R.id.timeToday);
		assertEquals(expected(-1, 0, 1), found());
		// After "today", the exhibition running since yesterday must be the first row.
		assertTrue(Screens.shows(Screens.row(activity.findViewById(android.R.id.list), 0), "Ausstellung: Malerei aus der Region"));
		click(R.id.timeWeek);
		assertEquals(expected(Calendar.DAY_OF_WEEK, Calendar.MONDAY, 7), found());
		click(R.id.timeWeekend);
		assertEquals(expected(Calendar.DAY_OF_WEEK, Calendar.FRIDAY, 3), found());
		click(R.id.timeMonth);
		// The month range starts on the 1st and runs the month's full length, so events that began
		// earlier this month and still run are counted.
		assertEquals(expected(Calendar.DAY_OF_MONTH, 1, new GregorianCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)), found());

		click(R.id.timeFromTo);
		// The from-to picker is a DialogFragment added under the tag "dialog"; its CalendarViews
		// live in its dialog.
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		pick(dialog.getDialog().findViewById(R.id.calendarViewFrom), LocalDate.now().plusDays(4));
		pick(dialog.getDialog().findViewById(R.id.calendarViewTo), LocalDate.now().plusDays(10));
		// Days 4 to 10 from today hold the events on days 5 and 9, giving 2.
		assertEquals(2, found());
	}

	private static void pick(CalendarView view, LocalDate day) throws Exception {
		// The listener sits on the view's private delegate, two fields deep. Calling it with a
		// 0-based month stands in for a user tapping that day.
		CalendarView.OnDateChangeListener l = (CalendarView.OnDateChangeListener) field(field(view, "mDelegate"), "mOnDateChangeListener");
		l.onSelectedDayChange(view, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object field(Object o, String name) throws Exception {
		// Walks up the class chain because getDeclaredField sees only a class's own fields; if no
		// class has the field it throws NoSuchFieldException.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	@Test
	public void categoryLocationAndSearchNarrowTheListAndRemoveFiltersRestoresIt() {
		click(R.id.btnCategoriesSort);
		Screens.choose(activity, "Musik");
		// Three events fall in "Musik". Removing the filter reloads the list, so the count is
		// awaited rather than asserted.
		assertEquals(3, found());
		click(R.id.btnRemoveSort);
		TestSupport.waitFor(() -> found() == DAYS.length);

		click(R.id.btnSortLocations);
		Screens.choose(activity, "Marktplatz");
		assertEquals(3, found());
		click(R.id.btnRemoveSort);
		TestSupport.waitFor(() -> found() == DAYS.length);

		EditText search = activity.findViewById(R.id.searchView);
		search.setText("stadt");
		// A single Enter key-down starts the search, and "stadt" leaves four events.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, found());
	}

	@Test
	public void tapOpensTheEvent() {
		// The first row is the exhibition running since yesterday; its tap must pass uid e-2007
		// on.
		Screens.click(Screens.row(activity.findViewById(android.R.id.list), 0).findViewById(R.id.clickArea));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EventDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("e-2007", next.getStringExtra("UID"));
	}
}

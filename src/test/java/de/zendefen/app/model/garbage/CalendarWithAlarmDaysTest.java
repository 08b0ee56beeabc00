/*
 * Checks which reminder the garbage calendar gives next for a given moment. The helper calendar
 * holds one alarm and six collection days in 2030, out of order. Each test asks at a different
 * moment and checks the collection day, the reminder time and the types named.
 */
package de.zendefen.app.model.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarWithAlarmDaysTest {

	private static GarbageCollectDay day(String monthDay, GarbageType type) {
		// The month-day string with the year 2030 gives the collection date.
		return new GarbageCollectDay(null, 7L, monthDay, 2030, new DateTime(), type);
	}

	/** Alarm one day before at 19:30, for every type but Bio; days given out of order. */
	private static CalendarWithAlarmDays calendar() {
		CalendarWithAlarmDays calendar = new CalendarWithAlarmDays();
		calendar.setAlarms(Collections.singletonList(
				new GarbageAlarm(1L, 1L, 1, 19, 30, true, false, true, true)));
		calendar.setCollectDays(Arrays.asList(
				day("03-20", GarbageType.Altpapier),
				day("03-10", GarbageType.Gelb),
				day("03-05", GarbageType.Restmuell),
				day("03-08", GarbageType.Bio),
				day("03-10", GarbageType.Bio),
				day("03-10", GarbageType.Restmuell)));
		return calendar;
	}

	@Test
	public void nextAlertIsTheEveningBeforeTheNextDayWithAllItsEnabledTypes() {
		// At noon on 6 March the 5 March day is over and 8 March has only Bio, which is off, so 10
		// March wins; its reminder falls at 19:30 the day before, and Bio is dropped from its
		// types.
		NotificationAlert alert = calendar().getNextNotificationAlert(new DateTime(2030, 3, 6, 12, 0));

		assertEquals(new DateTime(2030, 3, 10, 0, 0), alert.getAlarmDate());
		assertEquals(new DateTime(2030, 3, 9, 19, 30), alert.getNotificationDate());
		// Compared as sets, so the order of the types does not matter.
		assertEquals(new HashSet<>(Arrays.asList(GarbageType.Restmuell, GarbageType.Gelb)),
				new HashSet<>(alert.getGarbageTypes()));
	}

	@Test
	public void aDayWhoseReminderHasPassedIsSkipped() {
		// 19:45 on 9 March is 15 minutes past the reminder for 10 March, so the next one belongs
		// to 20 March.
		NotificationAlert alert = calendar().getNextNotificationAlert(new DateTime(2030, 3, 9, 19, 45));

		assertEquals(new DateTime(2030, 3, 20, 0, 0), alert.getAlarmDate());
		assertEquals(new DateTime(2030, 3, 19, 19, 30), alert.getNotificationDate());
		assertEquals(Collections.singletonList(GarbageType.Altpapier), alert.getGarbageTypes());
	}

	@Test
	public void noAlertAfterTheLastReminder() {
		// At 20:00 on 19 March the last reminder has passed, and the result is null instead of an
		// alert.
		assertNull(calendar().getNextNotificationAlert(new DateTime(2030, 3, 19, 20, 0)));
	}
}

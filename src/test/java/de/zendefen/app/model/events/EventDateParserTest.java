/*
 * Checks how the event date parser joins a date string with an optional time string. The combined
 * result is read in the default time zone, and a date that carries its own zone is compared as an
 * exact instant. A time with trailing text must make the parse fail.
 */
package de.zendefen.app.model.events;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;

@RunWith(RobolectricTestRunner.class)
public class EventDateParserTest {

	@Test
	public void timeIsSetOnTopOfTheDate() throws Exception {
		assertEquals("de.bds.unserbaddriburg", RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(2131230875, R.id.clickArea);

		Date date = EventDateParser.INSTANCE.parse("2020-05-01", "18:30:00");

		// Reads the fields in the default time zone, so 18:30 must appear as local hour 18, minute
		// 30 on 1 May.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		assertEquals(2020, calendar.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, calendar.get(Calendar.MONTH));
		assertEquals(1, calendar.get(Calendar.DAY_OF_MONTH));
		assertEquals(18, calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, calendar.get(Calendar.MINUTE));
	}

	@Test
	public void withoutTimeTheDateStays() throws Exception {
		Date date = EventDateParser.INSTANCE.parse("2020-05-01T09:15:00Z", null);
		// The expected value is the millisecond instant of 09:15 UTC that day; a null time and an
		// empty time both leave it unchanged.
		assertEquals(1588324500000L, date.getTime());
		assertEquals(1588324500000L, EventDateParser.INSTANCE.parse("2020-05-01T09:15:00Z", "").getTime());
	}

	@Test(expected = ParseException.class)
	public void aTimeThatDoesNotParseToItsEndIsRefused() throws Exception {
		// The time reads as 18:30 but " Uhr" is left over, and the parse must be refused because
		// it does not reach the end.
		EventDateParser.INSTANCE.parse("2020-05-01", "18:30 Uhr");
	}
}

/*
 * Checks that a 02-29 collection day in the leap year 2028 resolves to 29 February at midnight,
 * not 1 March.
 */
package de.zendefen.app.model.garbage;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;

public class GarbageCollectDayTest {

	@Test
	public void aLeapDayStaysTheTwentyNinthOfFebruaryInALeapYear() {
		GarbageCollectDay day = new GarbageCollectDay(null, 7L, "02-29", 2028, new DateTime(), GarbageType.Bio);

		assertEquals(new DateTime(2028, 2, 29, 0, 0), day.getRemovalDate());
	}
}

/*
 * Parses a fixed semicolon-separated car park export and checks the fields, the derived status and
 * the distance of the resulting lots. The sample holds a header, two full rows and a blank line.
 * It ends with a row whose status, position and update time are empty.
 */
package de.zendefen.app.model.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.List;

import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParkingDataImporterTest {

	private static final String CSV = "uid;title;capacity;free;status;lat;lon;street;zip_city;last_update\n"
			+ "ph-1;Parkhaus Altstadt;320;128;FREI;51.0052;10.0018;Lange Straße 30;12345 Kernstadt;2025-06-02 08:15:00\n"
			+ "ph-3;Parkplatz Bahnhof;95;0;BESETZT;51.0063;9.9985;Bahnhofstraße 40;12345 Kernstadt;2025-06-02 08:14:00\n"
			+ "\n"
			+ "ph-5;Parkplatz Schule;100;5;;;;Schulweg 1;12345 Kernstadt;\n";

	@Test
	public void eachLineAfterTheHeaderBecomesACarPark() {
		List<ParkingLot> lots = ParkingDataImporter.fromCSVString(CSV);

		// The header and the blank line give no lot, so three data rows yield three lots in file
		// order.
		assertEquals(3, lots.size());
		ParkingLot altstadt = lots.get(0);
		assertEquals("ph-1", altstadt.getUid());
		assertEquals("Parkhaus Altstadt", altstadt.getTitle());
		assertEquals(320, altstadt.getCapacity());
		// FREI maps to Open; BESETZT, checked below, maps to Closed.
		assertEquals(ParkingLot.Status.Open, altstadt.getCalcstatus());
		assertEquals("Lange Straße 30", altstadt.getLocation().getStreet());
		assertEquals("12345 Kernstadt", altstadt.getLocation().getZipCity());
		Calendar updated = Calendar.getInstance();
		// Read in the default time zone, so the stored 08:15 comes back as hour 8.
		updated.setTime(altstadt.getLastUpdate());
		assertEquals(2025, updated.get(Calendar.YEAR));
		assertEquals(8, updated.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, updated.get(Calendar.MINUTE));

		assertEquals(ParkingLot.Status.Closed, lots.get(1).getCalcstatus());
	}

	@Test
	public void theDistanceIsMeasuredToTheCarParksPosition() {
		ParkingLot altstadt = ParkingDataImporter.fromCSVString(CSV).get(0);
		Location user = new Location(LocationManager.PASSIVE_PROVIDER);
		user.setLatitude(51.0052);
		user.setLongitude(10.0018);

		// The user stands on the car park's own coordinates, so the distance is 0 to within half a
		// metre.
		assertEquals(0f, altstadt.getDistanceMeter(user), 0.5f);
	}

	@Test
	public void withoutStatusAndPositionTheStatusComesFromTheFreeSpaces() {
		ParkingLot schule = ParkingDataImporter.fromCSVString(CSV).get(2);

		// With empty lat and lon the lot has no location at all, even though a street and zip are
		// given.
		assertNull(schule.getLocation());
		assertNull(schule.getLastUpdate());
		// 5 of 100 free is below 10 %
		assertEquals(ParkingLot.Status.NearClosed, schule.getCalcstatus());
	}
}

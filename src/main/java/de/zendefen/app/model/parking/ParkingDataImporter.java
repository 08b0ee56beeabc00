package de.zendefen.app.model.parking;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the car-park CSV: a header line, then one line per car park with the columns
 * uid;title;capacity;free;status;lat;lon;street;zip_city;last_update, separated by ';'.
 * status is FREI or BESETZT (or empty), lat and lon may be empty when the position is unknown,
 * last_update reads "yyyy-MM-dd HH:mm:ss".
 */
public final class ParkingDataImporter {

    private static final String SEPARATOR = ";";
    private static final int COLUMNS = 10;

    private ParkingDataImporter() {
    }

    /**
     * One ParkingLot per data line; blank lines are skipped. Throws NumberFormatException for
     * non-numeric counts and IllegalArgumentException for a line without all columns.
     */
    public static List<ParkingLot> fromCSVString(String csv) {
        List<ParkingLot> lots = new ArrayList<>();
        String[] lines = csv.split("\r?\n");
        // The first line is the header.
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].trim().isEmpty()) {
                continue;
            }
            String[] c = lines[i].split(SEPARATOR, -1);
            if (c.length < COLUMNS) {
                throw new IllegalArgumentException("line " + (i + 1) + " has " + c.length + " columns, not " + COLUMNS);
            }
            ParkingLot lot = new ParkingLot(c[0].trim(), c[1].trim(), Integer.parseInt(c[2].trim()),
                    Integer.parseInt(c[3].trim()), parseDate(c[9].trim()));
            lot.setRealStatus(ParkingLot.Status.Companion.byName(c[4].trim()));
            if (!c[5].trim().isEmpty() && !c[6].trim().isEmpty()) {
                lot.setLocation(new ParkingLotLocation(Double.parseDouble(c[5].trim()), Double.parseDouble(c[6].trim()),
                        c[7].trim(), c[8].trim()));
            }
            lots.add(lot);
        }
        return lots;
    }

    private static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

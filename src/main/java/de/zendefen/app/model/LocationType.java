/*
 * Enumerates location categories, each tying a string key to display resources: a label string, a
 * colour and an icon. forKey maps a key back to its constant.
 */
package de.zendefen.app.model;

import de.bds.unserbaddriburg.R;

public enum LocationType {

    Profile("profile", R.string.companies, R.color.colorPrimary, R.drawable.ic_companies),
    Gastro("gastro", R.string.gastronomie, R.color.locationTypeGastro, R.drawable.ic_gastro),
    PoiProfile("poi-profile", R.string.poi_profiles, R.color.locationTypePOIProfile, R.drawable.ic_map_marker_small),
    Poi("poi", R.string.pois, R.color.locationTypePOI, R.drawable.ic_map_marker_small),
    Job("job", R.string.jobs, R.color.locationTypeJob, R.drawable.ic_jobs),
    /**
     * Unknown has a null key, so forKey never matches it by key and returns it only as the
     * fallback.
     */
    Unknown(null, R.string.sonstiges, R.color.colorPrimary, R.drawable.ic_map_marker_small);

    public final String key;
    public final int stringResId;

    public final int colorResId;
    public final int iconRes;

    LocationType(String key, int stringResId, int colorResId, int resId) {
        this.key = key;
        this.stringResId = stringResId;
        this.colorResId = colorResId;
        this.iconRes = resId;
    }

    /**
     * Returns the constant whose key equals the argument exactly and case-sensitively: "poi" gives
     * Poi, while "POI", null or an unlisted key gives Unknown.
     */
    public static LocationType forKey(String key) {
        if (key == null) {
            return Unknown;
        }

        for (LocationType locationType : values()) {
            if (key.equals(locationType.key)) {
                return locationType;
            }
        }

        return Unknown;
    }


}

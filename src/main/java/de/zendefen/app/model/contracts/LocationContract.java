package de.zendefen.app.model.contracts;

import android.location.Location;

/**
 * Distance is measured from the given location to this item.
 */
public interface LocationContract {
    String getDescription();
    String getTitle();
    Float getDistanceMeter(Location location);
}

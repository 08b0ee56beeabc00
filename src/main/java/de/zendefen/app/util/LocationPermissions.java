package de.zendefen.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * This classes provides static methods for checking location-related permissions.
 */
public class LocationPermissions {

    /**
     * Checks if the app has location permission.
     *
     * @param context The current context.
     * @return True if the app has fine and coarse location permission, false otherwise.
     */
    public static boolean hasLocationPermission(final Context context) {
        // Both permissions must be granted; coarse alone returns false.
        return (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);
    }
}

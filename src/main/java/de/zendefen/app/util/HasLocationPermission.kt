package de.zendefen.app.util

import android.app.Activity

/**
 * False without an activity; otherwise LocationPermissions.hasLocationPermission.
 */
fun Activity?.hasLocationPermission(): Boolean = this != null && LocationPermissions.hasLocationPermission(this)

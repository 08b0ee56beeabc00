package de.zendefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * What the tests share: the local replacement of the app's servers, and waiting for the answers that
 * reach the app's main thread from its network threads.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startServer() {
		LocalServer.start();
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every location provider of the device on and at the given place. */
	public static void simulateLocation(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).simulateLocation(provider, here);
		}
	}

	/** A maps app on the device that takes google.navigation routes. */
	public static void installMapsApp(Activity a) {
		ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		pm.addActivityIfNotPresent(maps);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("google.navigation");
		pm.addIntentFilterForActivity(maps, filter);
	}
}

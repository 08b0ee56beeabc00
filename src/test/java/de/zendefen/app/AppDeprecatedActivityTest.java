/*
 * Checks in Robolectric that the button on the deprecation screen sends the user to the app's own
 * store listing through a view intent.
 */
package de.zendefen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;

@RunWith(RobolectricTestRunner.class)
public class AppDeprecatedActivityTest {

	@Test
	public void buttonOpensTheStorePageOfTheApp() {
		AppDeprecatedActivity activity = Robolectric.buildActivity(AppDeprecatedActivity.class).setup().get();
		activity.findViewById(R.id.btnToPlaystore).performClick();
		// The click may post its work to the main looper, so the looper is drained before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
	}
}

/*
 * For each link type, builds a VIEW intent with the stadtapp scheme and the browsable category and
 * lets the package manager pick the activity the manifest maps it to. It starts that activity,
 * waits for the expected title, then presses Back and checks that the dashboard is started. If no
 * activity claims a type, resolveActivity returns null and the test fails with a
 * NullPointerException.
 */
package de.zendefen.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.dashboard.DashboardActivity;

/** A link with the app's scheme opens the details screen of its type on its uid; Back leads home. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static void opens(String type, String uid, int titleId, String title) {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("stadtapp://" + type + "?" + uid));
		link.addCategory(Intent.CATEGORY_BROWSABLE);
		// The resolved component is set on a copy of the link, so Robolectric builds the right
		// class while data and category are kept.
		Intent resolved = new Intent(link).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(link, 0).activityInfo.getComponentName());
		// attached before resume, as on a device, where the answer can't come before the window
		Activity a = Robolectric.buildActivity(classOf(resolved), resolved).create().start().visible().resume().get();
		TestSupport.waitFor(() -> ((TextView) a.findViewById(titleId)).getText().toString().contains(title));
		// Back from a deep-linked screen must start the dashboard, not just finish the screen.
		a.onBackPressed();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void eachTypeOpensItsDetailsAndBackLeadsToTheDashboard() {
		opens("event", "e-2001", R.id.txtTitle, "Konzert des Stadtorchesters");
		opens("gastro", "g-3001", R.id.txtTitle, "Gasthaus Zum Alten Krug");
		opens("job", "j-4001", R.id.txtTitle, "Büromanagement");
		opens("poi", "poi-6004", R.id.txtTitle, "Rathaus und Bürgerbüro");
		opens("profile", "p-5001", R.id.details_title, "Bäckerei Kornblume");
	}
}

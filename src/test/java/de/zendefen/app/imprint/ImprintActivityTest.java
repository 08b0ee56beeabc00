/*
 * Robolectric tests of ImprintActivity, which shows either the imprint or the data-privacy text
 * depending on an intent extra. The open helper builds the activity, waits for the long text, and
 * checks what both modes share: links made clickable with LinkMovementMethod and the progress
 * hidden. The tests then check the title, the start of the text and the version line in each mode,
 * how showImprint renders an HTML ordered list, and that an ApiErrorEvent on the bus hides the
 * progress.
 */
package de.zendefen.app.imprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.model.imprint.Imprint;

@RunWith(RobolectricTestRunner.class)
public class ImprintActivityTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** As the drawer starts it: the data-privacy entry sets the extra, the imprint entry doesn't. */
	private ImprintActivity open(boolean dataPrivacy) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImprintActivity.class);
		if (dataPrivacy) {
			// The extra is put only for data privacy, and its absence selects the imprint.
			intent.putExtra(ImprintActivity.Companion.getDataprivacyArgKey(), true);
		}
		ImprintActivity activity = Robolectric.buildActivity(ImprintActivity.class, intent).setup().get();
		TextView text = activity.findViewById(R.id.txtLongText);
		// Waits for non-empty text before checking the finished state.
		TestSupport.waitFor(() -> text.getText().length() > 0);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
		return activity;
	}

	private static String text(ImprintActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void imprintShowsItsTextAndTheVersionLine() {
		ImprintActivity activity = open(false);
		assertEquals(activity.getString(R.string.imprint), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
		assertTrue(text(activity, R.id.txtLongText).startsWith("Impressum"));
		// The expected version line keeps a trailing space.
		assertEquals("Version: 1.0 B.1 ", text(activity, R.id.txtVersion));
	}

	@Test
	public void dataPrivacyShowsItsTextWithoutVersion() {
		ImprintActivity activity = open(true);
		assertEquals(activity.getString(R.string.dataprivacy), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
		assertTrue(text(activity, R.id.txtLongText).startsWith("Datenschutz"));
		assertEquals(View.GONE, activity.findViewById(R.id.txtVersion).getVisibility());

		// A record without imprint text still shows its privacy text, and ordered lists keep their numbers.
		activity.showImprint(new Imprint(null, "<ol><li>Zweck</li><li>Dauer</li></ol>"));
		// The rendered text also serves as the failure message, so a missing number shows what was
		// produced.
		assertTrue(text(activity, R.id.txtLongText), text(activity, R.id.txtLongText).contains("1. Zweck"));
		assertTrue(text(activity, R.id.txtLongText).contains("2. Dauer"));
	}

	@Test
	public void loadErrorHidesTheProgress() {
		// Built without waiting for any text. Forcing the progress visible first means only the
		// error event can have hidden it.
		ImprintActivity activity = Robolectric.buildActivity(ImprintActivity.class).setup().get();
		activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		BusProvider.getBus().post(new ApiErrorEvent("offline"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
	}
}

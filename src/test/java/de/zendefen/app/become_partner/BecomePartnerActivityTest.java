/*
 * Drives the become-partner form under Robolectric. Each test builds the activity from an intent
 * that carries reveal coordinates, fills the four text fields, clicks commit and idles the main
 * looper so posted work runs. It then checks which snackbar text or result view is shown. The
 * helpers fill, send and snackbar are used in that order, and shows walks the window's view tree
 * for a visible TextView with the exact text. The failure test skips the network and posts a
 * response event holding null straight onto the bus.
 */
package de.zendefen.app.become_partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.BecomePartnerResponeEvent;

@RunWith(RobolectricTestRunner.class)
public class BecomePartnerActivityTest {

	private BecomePartnerActivity activity;

	@Before
	public void setUp() {
		TestSupport.startServer();
		// as the drawer starts it: with the centre of the reveal
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BecomePartnerActivity.class)
				.putExtra(BecomePartnerActivity.Companion.getRevealXExtra(), 100)
				.putExtra(BecomePartnerActivity.Companion.getRevealYExtra(), 200);
		// setup() carries the activity through create, start, resume and visible, so its views can
		// be found and clicked at once.
		activity = Robolectric.buildActivity(BecomePartnerActivity.class, intent).setup().get();
	}

	private void fill(String company, String name, String email, String phone) {
		((EditText) activity.findViewById(R.id.txtCompanyName)).setText(company);
		((EditText) activity.findViewById(R.id.txtName)).setText(name);
		((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
		((EditText) activity.findViewById(R.id.txtPhone)).setText(phone);
	}

	private void send() {
		activity.findViewById(R.id.btnCommit).performClick();
		// Idling runs what the click posted, such as showing a snackbar; without it the snackbar
		// check could look too early.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns true only for a TextView whose text matches exactly and
	 * which isShown, so every ancestor must be visible too. A hidden match gives false for that
	 * node, but the loop above goes on through the remaining children.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.isShown();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean snackbar(int text) {
		// Resolves the string resource and searches from the decor view, so a snackbar attached
		// anywhere in the window is found.
		return shows(activity.getWindow().getDecorView(), activity.getString(text));
	}

	@Test
	public void formChecksItsFieldsBeforeSending() {
		assertTrue(activity.findViewById(R.id.coordinatorLayout).isShown());
		View commit = activity.findViewById(R.id.btnCommit);
		// Commit stays disabled until the privacy checkbox is ticked; the click below turns it on.
		assertFalse(commit.isEnabled());
		activity.findViewById(R.id.chkDataPrivacy).performClick();
		assertTrue(commit.isEnabled());

		// The phone field is left empty, which must give the fill-in-all-fields error.
		fill("Bäckerei Korn", "Anna Korn", "anna@korn.example", "");
		send();
		assertTrue(snackbar(R.string.err_fill_in_all_fields));

		// Every field is filled now, but the email "anna at korn" is no address, so the syntax
		// error shows instead.
		fill("Bäckerei Korn", "Anna Korn", "anna at korn", "0123 456");
		send();
		assertTrue(snackbar(R.string.err_check_email_syntax));
	}

	@Test
	public void completeFormIsSentAndTheSuccessViewShows() {
		activity.findViewById(R.id.chkDataPrivacy).performClick();
		fill("Bäckerei Korn", "Anna Korn", "anna@korn.example", "0123 456");
		send();
		// The success view appears only once the request has answered, so the test polls for it
		// rather than asserting right after send.
		TestSupport.waitFor(() -> activity.findViewById(R.id.successView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void requestWithoutAnswerShowsTheFailureSnackbar() {
		// The progress bar is made visible by hand, so the check below proves the failure path
		// hides it.
		activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		// what RESTApiService posts when the request fails
		BusProvider.getBus().post(new BecomePartnerResponeEvent(null));
		// Idling runs any UI work the event handler posted to the main thread, such as the
		// snackbar.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(snackbar(R.string.err_become_partner_request_failed));
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		// A failed request leaves the screen open; only the close button finishes it.
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.btnClose).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Runs a keyword search from the dashboard against the test server. Typing a term and sending the
 * search action opens the keywords fragment, whose list groups hits under one header per type. The
 * test reads every row by binding view holders itself and accepts the two groups in either order.
 * It then opens the job hit and searches again with an umlaut typed into the fragment's own field.
 */
package de.zendefen.app.keywords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.Screens;
import de.zendefen.app.TestSupport;
import de.zendefen.app.dashboard.DashboardTest;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.jobs.JobDetailsActivity;

/** The keyword search started from the dashboard's search field. */
@RunWith(RobolectricTestRunner.class)
public class KeywordsTest {

	@Test
	public void searchShowsHitsGroupedByTypeAndOpensThem() {
		TestSupport.startServer();
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// The dashboard must have built its sections before its search field is used.
		TestSupport.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.sectionContainer)).getChildCount() > 0);

		EditText search = activity.findViewById(R.id.txtSearch);
		search.setText("tischler");
		// Sends the keyboard's search action as the enter key would; this is what opens the
		// fragment.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Waits for both the fragment and its list adapter, since the hits arrive after the
		// fragment is added.
		TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(KeywordsFragment.TAG) != null
				&& ((KeywordsFragment) activity.getSupportFragmentManager().findFragmentByTag(KeywordsFragment.TAG)).getRecyclerView().getAdapter() != null);
		KeywordsFragment fragment = (KeywordsFragment) activity.getSupportFragmentManager().findFragmentByTag(KeywordsFragment.TAG);
		assertEquals("tischler", fragment.getSearchField().getText().toString());

		// a job and a company match, each under its header
		RecyclerView list = fragment.getRecyclerView();
		List<String> rows = new ArrayList<>();
		RecyclerView.ViewHolder job = null;
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// Creates and binds a holder for each position instead of reading laid-out children,
			// so rows beyond the visible area are read too; the view type picks the header or the
			// hit layout.
			RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
			list.getAdapter().bindViewHolder(holder, i);
			String text = ((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString();
			rows.add(text);
			// Keeps the holder of the job hit so it can be clicked later.
			if (text.startsWith("Tischler/in")) {
				job = holder;
			}
		}
		List<String> expected = Arrays.asList("1 Suchergebnis(se) in " + activity.getString(R.string.jobs), "Tischler/in (m/w/d)",
				"1 Suchergebnis(se) in " + activity.getString(R.string.companies), "Tischlerei Holzwerk");
		// The groups may come in either order, so the expected list is swapped to put companies
		// first when row 0 is not the jobs header.
		assertEquals(rows.get(0).startsWith("1 Suchergebnis(se) in " + activity.getString(R.string.jobs)) ? expected
				: Arrays.asList(expected.get(2), expected.get(3), expected.get(0), expected.get(1)), rows);

		// The hit's click area opens the job's details with its uid.
		DashboardTest.click(job.itemView.findViewById(R.id.clickArea));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("j-4002", intent.getStringExtra("KEY_JOB"));

		// a term with an umlaut typed into the screen's own field
		fragment.getSearchField().setText("Bürgerbü");
		fragment.getSearchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Lets the new search finish; row 1 is then the first hit under its header.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Neue Öffnungszeiten im Bürgerbüro", ((TextView) Screens.row(list, 1).findViewById(R.id.txtTitle)).getText().toString());
	}
}

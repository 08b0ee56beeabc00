/*
 * Checks the job screens against the local test server, which starts before each test. It covers
 * the list with its top-job badge, narrowing the list by category and opening a job. It also
 * covers the details screen for a known uid and an unknown one. A late all-jobs event posted on
 * the bus checks that a chosen category stays in effect.
 */
package de.zendefen.app.jobs;

import static de.zendefen.app.Screens.choose;
import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.count;
import static de.zendefen.app.Screens.open;
import static de.zendefen.app.Screens.row;
import static de.zendefen.app.Screens.shows;
import static de.zendefen.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.jobs.events.JobListLoadedEvent;

/** The job list from the drawer and a job's details. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Before
	public void setUp() {
		// The screens load their data from this server, so it must run before any activity is
		// built.
		TestSupport.startServer();
	}

	@Test
	public void listShowsNewestJobsWithBadgeNarrowedByCategoryAndOpensJob() {
		JobsActivity a = Robolectric.buildActivity(JobsActivity.class).setup().get();
		RecyclerView list = a.findViewById(android.R.id.list);
		// The server data holds five jobs; the list fills asynchronously, hence the wait.
		TestSupport.waitFor(() -> count(list) == 5);
		View newest = row(list, 0);
		assertTrue(shows(newest, "Kauffrau/Kaufmann für Büromanagement (m/w/d)") && shows(newest, "Top-Job"));
		assertEquals(View.VISIBLE, newest.findViewById(R.id.topJob).getVisibility());
		// Row 2 shows no badge, so the badge depends on the job and does not appear on every row.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.topJob).getVisibility());

		click(a, R.id.btnCategoriesSort);
		choose(a, "Handwerk");
		// Exactly one job falls in that category.
		TestSupport.waitFor(() -> count(list) == 1);
		// A late reply for all jobs leaves the chosen category's list.
		BusProvider.getBus().post(new JobListLoadedEvent(Collections.emptyList(), null));
		// Delivers the posted event to its subscriber before the count is read again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count(list));
		click(row(list, 0).findViewById(R.id.clickArea));
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the job's uid under KEY_JOB.
		assertEquals("j-4002", details.getStringExtra("KEY_JOB"));
	}

	@Test
	public void detailsShowTitleCompanyDescriptionAndContact() {
		JobDetailsActivity a = open(JobDetailsActivity.class, "KEY_JOB", "j-4001");
		// The title stays empty until the details arrive.
		TestSupport.waitFor(() -> !text(a, R.id.txtTitle).isEmpty());
		assertEquals("Kauffrau/Kaufmann für Büromanagement (m/w/d)", text(a, R.id.txtTitle));
		assertEquals("Tischlerei Holzwerk", text(a, R.id.txtCompanyName));
		assertTrue(text(a, R.id.txtDescription).length() > 0);
		assertTrue(shows(a.findViewById(R.id.attributesContainer), a.getString(R.string.details_item_contact_person)));
	}

	@Test
	public void unknownUidShowsTheNoDataView() {
		JobDetailsActivity a = open(JobDetailsActivity.class, "KEY_JOB", "j-9999");
		// A uid the server does not know ends with the no-data view shown; the wait fails if that
		// view never appears.
		TestSupport.waitFor(() -> a.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
	}
}

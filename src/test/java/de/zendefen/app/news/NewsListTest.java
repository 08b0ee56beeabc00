/*
 * Exercises the news screen against the local server: paged loading of the news list, opening an
 * article, the social tab with its error message, and filtering by category. setUp builds the
 * activity only as far as create, registers a fragment lifecycle callback that sets the list
 * fragment's page size to 4 by reflection, and only then starts, resumes and shows it. As a
 * result, the server's six news items need two pages. Each test waits on row counts, because the
 * data arrives asynchronously.
 */
package de.zendefen.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.Screens;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.news.details.NewsDetailsActivity;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

/** The news list as the drawer opens it, with the local server's six news, and its social tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	/**
	 * Set anew in setUp for each test.
	 */
	private NewsActivity activity;
	/**
	 * The list is found by the platform list id once the activity is visible.
	 */
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Only create() runs here, so the callback below is registered before start and resume
		// move the fragments on.
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).create();
		activity = controller.get();
		// pages of 4 instead of 20, so that the server's six news take two pages
		Field pageSize = SimpleRecyclerFragment.class.getDeclaredField("pageSize");
		pageSize.setAccessible(true);
		// The second argument, true, makes the callback fire for fragments nested in other
		// fragments too.
		activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
				// Only NewsListFragment gets the smaller page size. Other SimpleRecyclerFragment
				// subclasses keep theirs.
				if (f instanceof NewsListFragment) {
					try {
						pageSize.setInt(f, 4);
					} catch (IllegalAccessException e) {
						// The callback cannot throw checked exceptions, so a reflection failure is
						// rethrown as a test failure.
						throw new AssertionError(e);
					}
				}
			}
		}, true);
		controller.start().resume().visible();
		list = activity.findViewById(android.R.id.list);
	}

	/**
	 * Reads the text of a TextView in the list row at pos, looked up by the view id.
	 */
	private String text(int pos, int id) {
		return ((TextView) Screens.row(list, pos).findViewById(id)).getText().toString();
	}

	@Test
	public void loadsTheNewestNewsPageByPageAndOpensOne() {
		// Six rows with pages of four means the second page has loaded too: four rows, then two.
		TestSupport.waitFor(() -> Screens.count(list) == 6);
		assertEquals("Neue Öffnungszeiten im Bürgerbüro", text(0, R.id.title));
		assertEquals("Musikschule lädt zum Tag der offenen Tür", text(5, R.id.title));
		// the shown row's picture, once loaded, is drawn at full image alpha
		View shown = list.findViewHolderForAdapterPosition(0).itemView;
		TestSupport.waitFor(() -> shown.findViewById(R.id.imageProgress).getVisibility() == View.GONE);
		// 255 is full opacity for ImageView.getImageAlpha, so the picture is no longer faded.
		assertEquals(255, ((ImageView) shown.findViewById(R.id.imageView)).getImageAlpha());

		Screens.click(Screens.row(list, 0).findViewById(R.id.clickArea));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The article is handed over by its uid under the extra key "UID".
		assertEquals("n-1001", next.getStringExtra("UID"));
	}

	@Test
	public void socialTabListsThePostsAndOpensOne() {
		((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		SocialNewsListFragment social = null;
		// The social fragment is a child of the fragment in contentContainer. The loop keeps the
		// last match, and social stays null if there is none.
		for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getChildFragmentManager().getFragments()) {
			social = f instanceof SocialNewsListFragment ? (SocialNewsListFragment) f : social;
		}
		RecyclerView posts = social.getRecyclerView();
		TestSupport.waitFor(() -> Screens.count(posts) == 4);
		assertEquals("Stadtfest", ((TextView) Screens.row(posts, 0).findViewById(R.id.txtTitle)).getText().toString());

		Screens.click(Screens.row(posts, 0).findViewById(R.id.clickArea));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SocialNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The post travels as a Parcelable extra keyed by FBFeedEntry's simple class name.
		assertEquals("fb-501", next.<FBFeedEntry>getParcelableExtra(FBFeedEntry.class.getSimpleName()).getUid());

		// a failed load shows its message while the social tab is shown
		BusProvider.getBus().post(new ApiErrorEvent("offline"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shows(activity.getWindow().getDecorView(), "offline"));
	}

	@Test
	public void aCategoryNarrowsTheListAndRemoveFilterWidensIt() {
		// Wait for the full list first, so that the filter's effect is measured from six rows.
		TestSupport.waitFor(() -> Screens.count(list) == 6);
		Screens.click(activity, R.id.btnCategoriesSort);
		Screens.choose(activity, "Kultur");
		// Category "Kultur" leaves three of the six news items, and each row's text starts with
		// the category name.
		TestSupport.waitFor(() -> Screens.count(list) == 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(text(i, R.id.text).startsWith("Kultur"));
		}

		// Removing the filter must bring back all six items.
		Screens.click(activity, R.id.btnRemoveSort);
		TestSupport.waitFor(() -> Screens.count(list) == 6);
	}
}

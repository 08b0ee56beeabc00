/*
 * Walks the business profile screens against the local server: the category tree with search, the
 * grouped view, a category's profile list with business-hours badges, a profile's details with
 * favourites, and parcelling of a category. tap and search act on whatever list the activity
 * currently shows, found again by the platform list id on each call, so they keep working after a
 * tap swaps in a new fragment. Requests records LoadProfileListRequest events from the bus, so a
 * test can show that a tap caused no further request.
 */
package de.zendefen.app.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static de.zendefen.app.Screens.click;
import static de.zendefen.app.Screens.count;
import static de.zendefen.app.Screens.row;
import static de.zendefen.app.Screens.shows;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dal.GsonFacade;
import de.zendefen.app.favorites.FavoritesStore;
import de.zendefen.app.model.profiles.ProfileCategory;
import de.zendefen.app.profiles.events.LoadProfileListRequest;

/** Profile categories, grouped profiles, a category's profiles and one profile's details. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/**
	 * Looked up on every call, since the fragment that owns the list changes as the user taps
	 * through.
	 */
	private static RecyclerView list(Activity a) {
		return a.findViewById(android.R.id.list);
	}

	/** Taps the row of the shown list that shows this title. */
	static void tap(Activity a, String title) {
		// Scans adapter positions in order and taps the first row showing the title. It throws an
		// AssertionError naming the title if no row matches.
		RecyclerView list = list(a);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			View row = row(list, i);
			if (shows(row, title)) {
				click(row.findViewById(R.id.clickArea));
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	static void search(Activity a, String text) {
		EditText field = a.findViewById(R.id.txtSearch);
		field.setText(text);
		// Sending IME_ACTION_SEARCH through onEditorAction runs the field's editor action as the
		// keyboard's search key would. Idling then lets the results show.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ProfilesActivity categories() {
		ProfilesActivity a = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
		// Returns once at least one category row is shown.
		TestSupport.waitFor(() -> count(list(a)) > 0);
		return a;
	}

	@Test
	public void categoryTreeOpensSubcategoriesThenTheLeafsProfilesAndSearchNarrowsIt() {
		ProfilesActivity a = categories();
		// Two top-level categories are shown, and "Dienst" matches one of them. The empty search
		// restores both before "Handel" is tapped.
		assertEquals(2, count(list(a)));
		search(a, "Dienst");
		assertEquals(1, count(list(a)));
		search(a, "");
		tap(a, "Handel");
		assertTrue(shows(row(list(a), 0), "Lebensmittel") && shows(row(list(a), 1), "Mode"));
		tap(a, "Lebensmittel");
		// A leaf category opens the profile list fragment found by ProfilesListFragment.TAG, whose
		// rows load asynchronously.
		TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(ProfilesListFragment.TAG) != null
				&& count(list(a)) > 0);
		assertTrue(shows(row(list(a), 0), "Bäckerei Kornblume"));
	}

	public static class Requests {
		/**
		 * Package-visible, so the test can read what was received.
		 */
		final List<Object> seen = new ArrayList<>();

		/**
		 * Otto needs the subscriber method to be public.
		 */
		@Subscribe
		public void on(LoadProfileListRequest request) {
			seen.add(request);
		}
	}

	@Test
	public void groupedCategoriesShowTheirProfilesWithoutAnotherRequest() {
		ProfilesGroupedActivity a = Robolectric.buildActivity(ProfilesGroupedActivity.class).setup().get();
		TestSupport.waitFor(() -> count(list(a)) > 0);
		assertEquals(4, count(list(a)));
		Requests requests = new Requests();
		// The recorder is registered only after the grouped list has loaded, so it sees only
		// requests caused by the tap.
		BusProvider.getBus().register(requests);
		tap(a, "Gesundheit & Pflege");
		RecyclerView profiles = list(a);
		// Rows are counted right after the tap without waiting, so the profiles must already come
		// with the grouped category.
		assertEquals(2, count(profiles));
		assertTrue(shows(row(profiles, 0), "Apotheke am Rathaus") && shows(row(profiles, 1), "Salon Schnittpunkt"));
		assertTrue(requests.seen.isEmpty());
	}

	@Test
	public void profileListBadgesSearchDetailsAndFavourite() {
		ProfilesActivity a = categories();
		tap(a, "Dienstleistungen");
		tap(a, "Gesundheit & Pflege");
		// "Dienstleistungen", then "Gesundheit & Pflege", leads to two profiles.
		TestSupport.waitFor(() -> count(list(a)) == 2);
		TextView badge = row(list(a), 0).findViewById(R.id.btnBusinessHours);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Whether the badge says open or closed depends on the current time against the business
		// hours, so either string passes.
		assertTrue(badge.getText().toString().equals(a.getString(R.string.oh_open))
				|| badge.getText().toString().equals(a.getString(R.string.oh_closed)));
		// The lowercase query still matches "Salon Schnittpunkt", leaving one row.
		search(a, "salon");
		assertEquals(1, count(list(a)));

		tap(a, "Salon Schnittpunkt");
		Intent intent = shadowOf(a).getNextStartedActivity();
		// attached before resume, as on a device, where the answer can't come before the window
		ProfileDetailsActivity d = Robolectric.buildActivity(ProfileDetailsActivity.class, intent).create().start().visible().resume().get();
		// The content container appears once the profile has loaded. The extra second of idling
		// lets the remaining sections fill in.
		TestSupport.waitFor(() -> d.findViewById(R.id.contentContainer).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Salon Schnittpunkt", ((TextView) d.findViewById(R.id.details_title)).getText().toString());
		View content = d.findViewById(R.id.contentContainer);
		assertTrue(((TextView) d.findViewById(R.id.txtAdvantage)).getText().toString().contains("Kinder bis 12 Jahre"));
		assertNotNull(content.findViewWithTag("businessHours"));
		assertNotNull(content.findViewWithTag("contact"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btnCall).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.btnWeb).getVisibility());

		// A separate store built on the details activity reads back what the menu action saved.
		FavoritesStore store = new FavoritesStore(d);
		// The same menu item toggles: the first click adds p-5005 and the second removes it, each
		// confirmed by its own message.
		shadowOf(d).clickMenuItem(R.id.action_add_to_favorites);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(store.contains("p-5005"));
		assertTrue(shows(d.getWindow().getDecorView(), d.getString(R.string.profile_added_to_favs)));
		shadowOf(d).clickMenuItem(R.id.action_add_to_favorites);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(store.contains("p-5005"));
		assertTrue(shows(d.getWindow().getDecorView(), d.getString(R.string.profile_removed_from_favs)));
	}

	/** Categories travel to the grid fragment in its arguments, which a saved state parcels. */
	@Test
	public void aCategoryWithSubcategoriesAndProfilesSurvivesAParcel() {
		// GsonFacade's Gson maps the JSON keys profile_category_uid and member_uid onto the
		// category and profile uids.
		ProfileCategory category = GsonFacade.INSTANCE.createGson().fromJson(
				"{\"profile_category_uid\":\"c1\",\"subcategories\":[{\"profile_category_uid\":\"c2\"}],\"profiles\":[{\"member_uid\":\"p1\"}]}",
				ProfileCategory.class);
		Parcel parcel = Parcel.obtain();
		category.writeToParcel(parcel, 0);
		// Writing leaves the position at the end of the data, so it must be reset to 0 before
		// createFromParcel reads.
		parcel.setDataPosition(0);
		ProfileCategory copy = ProfileCategory.CREATOR.createFromParcel(parcel);
		assertEquals("c2", copy.getSubcategories().get(0).getUid());
		assertEquals("p1", copy.getProfiles().get(0).getUid());
	}
}

/*
 * Robolectric tests of the favourites screen. Profiles are saved through FavoritesStore before
 * FavoritesActivity is built, so the list the activity loads matches the store. The first test
 * calls the list's ItemTouchHelper callback by reflection to swipe a row away and checks that the
 * store loses the entry. It then clicks the undo view to restore the row, and binds a row by hand
 * to check that tapping it starts ProfileDetailsActivity with that profile. The second test saves
 * nothing and expects the empty view in place of the list.
 */
package de.zendefen.app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dashboard.DashboardTest;
import de.zendefen.app.model.favorites.FavoriteItem;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.profiles.ProfileDetailsActivity;

/** The favourites screen over the profiles saved in FavoritesStore. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	private FavoritesActivity activity;

	/**
	 * Wraps a bare profile, with only uid and title set, in a FavoriteItem whose second argument
	 * is "Handwerk", and persists it. It must run before start() so the activity's first load sees
	 * the entry.
	 */
	private static void save(FavoritesStore store, String uid, String name) {
		ProfileBaseItem profile = new ProfileBaseItem();
		profile.setUid(uid);
		profile.setTitle(name);
		store.save(new FavoriteItem(profile, "Handwerk"));
	}

	/**
	 * Looks the list up on every call instead of caching it, so it always reads the current
	 * activity's view.
	 */
	private RecyclerView list() {
		return activity.findViewById(android.R.id.list);
	}

	/**
	 * Drives the activity through its full lifecycle with setup() and keeps it for the list()
	 * lookups.
	 */
	private void start() {
		activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
	}

	@Test
	public void savedProfilesListedSwipeRemovesUndoRestoresTapOpens() throws Exception {
		FavoritesStore store = new FavoritesStore(RuntimeEnvironment.getApplication());
		save(store, "p-5001", "Bäckerei Kornblume");
		save(store, "p-5003", "Tischlerei Holzwerk");
		start();
		// Waits until the adapter is set and position 1 has a laid-out holder, so both saved rows
		// exist before the swipe.
		de.zendefen.app.TestSupport.waitFor(() -> list().getAdapter() != null && list().findViewHolderForAdapterPosition(1) != null);
		assertEquals(2, list().getAdapter().getItemCount());

		RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(0);
		// Reads the uid of row 0 before the swipe removes it, so the store can be checked for it
		// afterwards.
		String uid = ((FavoriteItem) ((FavoritesListAdapter) list().getAdapter()).getItem(0)).getBaseItem().getUid();
		// ItemTouchHelper keeps its callback in the private field mCallback. Reading that field
		// lets the test call onSwiped directly instead of faking a drag gesture.
		Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
		callback.setAccessible(true);
		ItemTouchHelper helper = null;
		// Scans the item decorations for the ItemTouchHelper and fails if more than one is
		// attached.
		for (int i = 0; i < list().getItemDecorationCount(); i++) {
			if (list().getItemDecorationAt(i) instanceof ItemTouchHelper) {
				assertTrue("one swipe helper", helper == null);
				helper = (ItemTouchHelper) list().getItemDecorationAt(i);
			}
		}
		((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(row, ItemTouchHelper.LEFT);
		// Runs the work posted to the main looper, so the removal reaches both the adapter and the
		// store before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list().getAdapter().getItemCount());
		assertFalse(store.contains(uid));

		// Finds the undo action by its reverse string anywhere in the window's decor view.
		View undo = DashboardTest.findText(activity.getWindow().getDecorView(), activity.getString(R.string.reverse));
		assertNotNull(undo);
		DashboardTest.click(undo);
		assertEquals(2, list().getAdapter().getItemCount());
		assertTrue(store.contains(uid));

		// Creates and binds a holder for position 1 by hand, which gives a row whose click area
		// can be clicked whatever the layout state.
		RecyclerView.ViewHolder holder = list().getAdapter().createViewHolder(list(), 0);
		((FavoritesListAdapter) list().getAdapter()).bindViewHolder((FavoritesListAdapter.ViewHolder) holder, 1);
		DashboardTest.click(holder.itemView.findViewById(R.id.clickArea));
		// The recorded intent must target ProfileDetailsActivity and carry the profile under
		// ProfileBaseItem's simple class name.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileDetailsActivity.class.getName(), intent.getComponent().getClassName());
		ProfileBaseItem opened = intent.getParcelableExtra(ProfileBaseItem.class.getSimpleName());
		assertEquals(((FavoritesListAdapter) list().getAdapter()).getItem(1).getBaseItem().getUid(), opened.getUid());
	}

	@Test
	public void emptyStoreShowsNoFavouritesText() {
		start();
		// Waits until the no-favourites text appears inside the empty view, then expects that view
		// visible and the list gone.
		de.zendefen.app.TestSupport.waitFor(() -> DashboardTest.findText(activity.findViewById(R.id.emptyView), activity.getString(R.string.no_favorites)) != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
		assertEquals(View.GONE, list().getVisibility());
	}
}

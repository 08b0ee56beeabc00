/*
 * Robolectric tests of the gastro screens, with TestSupport.startServer called before each test
 * and the Screens helpers used to click, choose, count and read rows. The list test expects four
 * places and narrows them to two with the Imbiss category. It then posts an empty all-places event
 * on the bus to check that a late reply leaves the filtered list alone, and opens a place's
 * details intent and lunch menu. The details test waits for the delayed opening-hours table,
 * checks which contact buttons show, and opens a menu of three dishes.
 */
package de.zendefen.app.gastro;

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
import android.widget.TableLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.TestSupport;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.gastro.events.GastroItemsLoadedEvent;

/** The gastro list from the drawer, a place's details and the lunch-menu dialog. */
@RunWith(RobolectricTestRunner.class)
public class GastroTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** The lunch-menu dialog once its dishes have come. */
	private static RecyclerView menu(FragmentActivity a, int dishes) {
		GastroMenuFragment dialog = (GastroMenuFragment) a.getSupportFragmentManager().findFragmentByTag(GastroMenuFragment.TAG);
		TestSupport.waitFor(() -> count(dialog.getRecyclerView()) == dishes);
		return dialog.getRecyclerView();
	}

	@Test
	public void listShowsAllPlacesNarrowedByCategoryAndOpensPlaceOrMenu() {
		GastroActivity a = Robolectric.buildActivity(GastroActivity.class).setup().get();
		RecyclerView list = a.findViewById(android.R.id.list);
		// The unfiltered load is expected to list four places.
		TestSupport.waitFor(() -> count(list) == 4);
		assertTrue(shows(row(list, 0), "Gasthaus Zum Alten Krug"));

		click(a, R.id.btnCategoriesSort);
		choose(a, "Imbiss");
		// Choosing Imbiss in the category menu narrows the list to two places.
		TestSupport.waitFor(() -> count(list) == 2);
		assertTrue(shows(row(list, 1), "Imbiss an der Mühle"));
		// A late reply for all places leaves the chosen category's list.
		BusProvider.getBus().post(new GastroItemsLoadedEvent(Collections.emptyList(), null));
		// Drains the looper so the posted event is handled before the count is checked again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, count(list));

		// Clicking the row's click area records the details intent. The place at index 1 of the
		// Imbiss list must carry UID g-3004.
		click(row(list, 1).findViewById(R.id.clickArea));
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(GastroDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("g-3004", details.getStringExtra("UID"));

		// The lunch button in the same row opens the menu dialog, which shows two dishes with
		// Currywurst first.
		click(row(list, 1).findViewById(R.id.btnShowMittagstisch));
		assertTrue(shows(row(menu(a, 2), 0), "Currywurst mit Pommes"));
	}

	@Test
	public void detailsShowInfoHoursAddressButtonsAndLunchMenu() {
		// Opens the details for g-3001 through the UID extra, the same key the list passes.
		GastroDetailsActivity a = open(GastroDetailsActivity.class, "UID", "g-3001");
		// the opening hours join the page half a second after they come
		TestSupport.waitFor(() -> {
			// Each poll moves the main looper clock on by 100 ms, so the half-second delay passes
			// within about five polls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return a.findViewById(R.id.table) != null;
		});
		assertTrue(text(a, R.id.txtDescription).length() > 0);
		assertTrue(((TableLayout) a.findViewById(R.id.table)).getChildCount() > 0);
		assertTrue(shows(a.findViewById(R.id.attributesContainer), a.getString(R.string.details_item_adress)));
		// This place shows no web button but does show mail, call and navigation.
		assertEquals(View.GONE, a.findViewById(R.id.btnWeb).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnEMail).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnCall).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnNavigation).getVisibility());

		click(a, R.id.btnShowMittagstisch);
		View dish = row(menu(a, 3), 0);
		assertTrue(shows(dish, "Schnitzel mit Bratkartoffeln") && shows(dish, "12,50 €"));
	}
}

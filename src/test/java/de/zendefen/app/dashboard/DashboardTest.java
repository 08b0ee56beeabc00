/*
 * Runs the dashboard activity against the started test server and checks its sections. Each module
 * is one header-and-list block in sectionContainer, with a horizontal RecyclerView. start builds
 * the activity and waits for sections, and section finds a block by its header text. tap and
 * titles create and bind rows through the adapter, then click or read them, and the started intent
 * is taken from the shadow activity. One test sets a last known location before start; another
 * removes the network before building the activity.
 */
package de.zendefen.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.Screens;
import de.zendefen.app.TestSupport;
import de.zendefen.app.advantages.AdvantagesActivity;
import de.zendefen.app.events.EventDetailsActivity;
import de.zendefen.app.events.EventsActivity;
import de.zendefen.app.favorites.FavoritesActivity;
import de.zendefen.app.gastro.GastroDetailsActivity;
import de.zendefen.app.jobs.JobDetailsActivity;
import de.zendefen.app.news.NewsActivity;
import de.zendefen.app.news.details.NewsDetailsActivity;
import de.zendefen.app.poi.POIDetailsActivity;
import de.zendefen.app.profiles.ProfileDetailsActivity;
import de.zendefen.app.profiles.ProfilesGroupedActivity;

/** The start screen with the local server's modules. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private DashboardActivity activity;

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private void start() {
		activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Sections are filled only after data arrives, so start polls until at least one exists. A
		// test that expects none must build the activity itself.
		TestSupport.waitFor(() -> sections().getChildCount() > 0);
	}

	private ViewGroup sections() {
		return activity.findViewById(R.id.sectionContainer);
	}

	private View section(int header) {
		String text = activity.getString(header);
		for (int i = 0; i < sections().getChildCount(); i++) {
			View s = sections().getChildAt(i);
			// Matches on the whole header text and returns the first block that has it. A missing
			// header fails the test with that text in the message.
			if (text.equals(((TextView) s.findViewById(R.id.txtHeader)).getText().toString())) {
				return s;
			}
		}
		throw new AssertionError("no section " + text);
	}

	/** Binds the row at pos of a section's list and taps the view clickId (the row itself for 0). */
	private Intent tap(int header, int pos, int clickId) {
		RecyclerView list = section(header).findViewById(android.R.id.list);
		// Creating and binding a holder directly gives a row whether or not the list laid it out.
		// The view type is asked for this position, so mixed rows get their own layout.
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(pos));
		list.getAdapter().bindViewHolder(holder, pos);
		// clickId 0 means the whole row; otherwise the child with that id is clicked, and a
		// missing id gives null, which fails in click.
		click(clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId));
		// getNextStartedActivity removes and returns the oldest started intent, so each tap is
		// checked before the next. It gives null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Intent intent, Class<?> screen, String key, String uid) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(uid, intent.getStringExtra(key));
	}

	/**
	 * Clicks and runs the main looper. ButterKnife's click debounce is re-enabled first: it waits for a
	 * View.post, which a row made outside its list (or an earlier test's looper) never runs.
	 */
	public static void click(View view) {
		try {
			// The field is static, hence null as the receiver in setBoolean. A missing class or
			// field fails the test instead of silently skipping the reset.
			Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		view.performClick();
		// Idling runs whatever the click posted, so a started activity or snackbar is in place for
		// the caller.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown view (a snackbar's too) whose text is this, or null. */
	public static TextView findText(View view, String text) {
		// Depth-first in child order; the first TextView whose text equals the given text exactly
		// is returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private List<String> titles(int header) {
		RecyclerView list = section(header).findViewById(android.R.id.list);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// Every row is bound as view type 0, so each must have a view with R.id.title.
			RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
			list.getAdapter().bindViewHolder(holder, i);
			titles.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	@Test
	public void modulesInServerOrderAsHorizontalLists() {
		start();
		// Expected section headers in the order the server gives the modules; the sections must
		// keep that order.
		int[] headers = {R.string.news, R.string.events, R.string.dashboard_advantages_header, R.string.mittagstisch,
				R.string.our_premium_partners, R.string.companies_short, R.string.jobs, R.string.pois,
				R.string.partners, R.string.our_sponsors};
		assertEquals(headers.length, sections().getChildCount());
		for (int i = 0; i < headers.length; i++) {
			View s = sections().getChildAt(i);
			assertEquals(activity.getString(headers[i]), ((TextView) s.findViewById(R.id.txtHeader)).getText().toString());
			RecyclerView list = s.findViewById(android.R.id.list);
			assertTrue(list.getAdapter().getItemCount() > 0);
			assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
			// banners have no "show all"
			boolean banner = i == 4 || i >= 8;
			assertEquals(banner ? View.GONE : View.VISIBLE, s.findViewById(R.id.btnShowAll).getVisibility());
		}
		// the running event has no place; the second top job has its own badge wording
		assertEquals("Ausstellung: Malerei aus der Region", titles(R.string.events).get(0));
		View topJob = Screens.row(section(R.string.jobs).findViewById(android.R.id.list), 1);
		assertEquals(View.VISIBLE, topJob.findViewById(R.id.topJob).getVisibility());
		assertEquals("Sofort", ((TextView) topJob.findViewById(R.id.topJob)).getText().toString());
	}

	@Test
	public void advantagesSortedByDistance() {
		// Both location permissions are granted so the dashboard may read the last known location
		// set below.
		shadowOf(RuntimeEnvironment.getApplication())
				.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.PASSIVE_PROVIDER);
		// at the hair salon, the third advantage in the server's order
		here.setLatitude(51.029);
		here.setLongitude(9.962);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
		// The location is set before start, so it is in place when the advantages are loaded and
		// sorted.
		start();
		// Nearest first: the hair salon's advantage moves from third in the server's order to
		// first.
		assertEquals(Arrays.asList("Kinderhaarschnitt zum halben Preis", "Jedes 10. Brot gratis", "Dessert gratis",
				"10 % auf die neue Kollektion"), titles(R.string.dashboard_advantages_header));
	}

	@Test
	public void tapsOpenDetailsOrUrl() {
		start();
		// Sections use different click targets: clickArea for most rows, the card for advantages,
		// and the row itself (0) for sponsors.
		Intent news = tap(R.string.news, 0, R.id.clickArea);
		assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
		assertNotNull(news.getStringExtra("UID"));
		assertEquals(EventDetailsActivity.class.getName(), tap(R.string.events, 0, R.id.clickArea).getComponent().getClassName());
		assertOpens(tap(R.string.dashboard_advantages_header, 0, R.id.card), ProfileDetailsActivity.class, "UID", "p-5001");
		assertOpens(tap(R.string.companies_short, 0, R.id.clickArea), ProfileDetailsActivity.class, "UID", "p-5001");
		assertOpens(tap(R.string.mittagstisch, 0, R.id.clickArea), GastroDetailsActivity.class, "UID", "g-3001");
		Intent job = tap(R.string.jobs, 0, R.id.clickArea);
		assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
		assertTrue(job.getStringExtra("KEY_JOB").startsWith("j-"));
		Intent poi = tap(R.string.pois, 0, R.id.clickArea);
		assertEquals(POIDetailsActivity.class.getName(), poi.getComponent().getClassName());
		assertTrue(poi.getStringExtra("KEY_POI").startsWith("poi-"));
		// Partner banners open a VIEW intent whose URL ends in the profile uid, not a details
		// screen.
		Intent banner = tap(R.string.partners, 0, R.id.clickArea);
		assertEquals(Intent.ACTION_VIEW, banner.getAction());
		assertTrue(banner.getDataString().endsWith("p-5003"));
		assertEquals(Intent.ACTION_VIEW, tap(R.string.our_sponsors, 0, 0).getAction());
	}

	@Test
	public void showAllAndTabsOpenListScreens() {
		start();
		click(section(R.string.dashboard_advantages_header).findViewById(R.id.btnShowAll));
		assertEquals(AdvantagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		int[] tabs = {R.id.tabCompanies, R.id.tabEvents, R.id.tabNews, R.id.tabFavorites};
		Class<?>[] screens = {ProfilesGroupedActivity.class, EventsActivity.class, NewsActivity.class, FavoritesActivity.class};
		// Tabs are clicked in turn, and each click's intent is read before the next so the queue
		// stays in step.
		for (int i = 0; i < tabs.length; i++) {
			click(activity.findViewById(tabs[i]));
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void offlineShowsNoNetworkMessage() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the dashboard must show the no-network text and build no
		// sections. start is not used because it waits for sections that never come.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.err_no_network_connection)));
		assertEquals(0, sections().getChildCount());
	}
}

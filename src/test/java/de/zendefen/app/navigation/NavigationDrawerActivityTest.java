/*
 * Drives the dashboard's navigation drawer through every entry of the drawer menu and checks where
 * each tap leads. The intro is marked as seen before the launcher is built, and the intent the
 * launcher starts is then used to build the dashboard. The drawer's menu resource is inflated into
 * a separate menu to get the expected entries in order, and each menu index is matched with the
 * drawer list row at the same adapter position. The dashboard entry must start nothing and only
 * close the drawer. Every other entry must start the activity mapped to its id, and that screen's
 * toolbar must show the entry's title.
 */
package de.zendefen.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.LauncherActivity;
import de.zendefen.app.TestSupport;
import de.zendefen.app.advantages.AdvantagesActivity;
import de.zendefen.app.become_partner.BecomePartnerActivity;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.events.EventsActivity;
import de.zendefen.app.favorites.FavoritesActivity;
import de.zendefen.app.garbage.GarbageOverviewActivity;
import de.zendefen.app.gastro.GastroActivity;
import de.zendefen.app.imprint.ImprintActivity;
import de.zendefen.app.jobs.JobsActivity;
import de.zendefen.app.map.MapsActivity;
import de.zendefen.app.messaging.MessagingSettingsActivity;
import de.zendefen.app.news.NewsActivity;
import de.zendefen.app.parking.ParkingInfosActivity;
import de.zendefen.app.poi.POIActivity;
import de.zendefen.app.profiles.ProfilesActivity;
import de.zendefen.app.profiles.ProfilesGroupedActivity;
import de.zendefen.app.voucher.SpecialActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NavigationDrawerActivityTest {

    @Test
    public void eachEntryOpensItsScreenAndTheOwnEntryOnlyClosesTheDrawer() {
        TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the launcher is built.
        app.getSharedPreferences("PREFS_INTRO", Context.MODE_PRIVATE).edit().putBoolean("PREF_USER_HAS_SEEN_INTRO", true).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher's own started intent is replayed, so the dashboard opens the way the
        // launcher opens it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        // Maps drawer item ids to the activity each should start. Imprint and data privacy both
        // map to ImprintActivity and are told apart by an extra checked below. The dashboard id is
        // not in the map because that case is handled before any lookup.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.nav_news, NewsActivity.class);
        screens.put(R.id.nav_events, EventsActivity.class);
        screens.put(R.id.nav_profiles, ProfilesActivity.class);
        screens.put(R.id.nav_profiles_grouped, ProfilesGroupedActivity.class);
        screens.put(R.id.nav_gastro, GastroActivity.class);
        screens.put(R.id.nav_advantages, AdvantagesActivity.class);
        screens.put(R.id.nav_jobs, JobsActivity.class);
        screens.put(R.id.nav_poi, POIActivity.class);
        screens.put(R.id.nav_map, MapsActivity.class);
        screens.put(R.id.nav_parking_infos, ParkingInfosActivity.class);
        screens.put(R.id.nav_garbage_infos, GarbageOverviewActivity.class);
        screens.put(R.id.nav_special, SpecialActivity.class);
        screens.put(R.id.nav_favorites, FavoritesActivity.class);
        screens.put(R.id.nav_settings, MessagingSettingsActivity.class);
        screens.put(R.id.nav_become_partner, BecomePartnerActivity.class);
        screens.put(R.id.nav_imprint, ImprintActivity.class);
        screens.put(R.id.nav_dataprivacy, ImprintActivity.class);

        // A PopupMenu only supplies an empty Menu to inflate into, giving the entries' ids, titles
        // and order without going through the drawer's list.
        Menu menu = new PopupMenu(dashboard, null).getMenu();
        dashboard.getMenuInflater().inflate(R.menu.activity_dashboard_drawer, menu);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        RecyclerView list = dashboard.findViewById(R.id.naviList);
        // One row per menu item is required so that menu index i and adapter position i name the
        // same entry in the loop.
        assertEquals(menu.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            // The drawer is reopened without animation before every entry, since the previous tap
            // may have closed it.
            drawer.openDrawer(GravityCompat.START, false);
            View entry = list.findViewHolderForAdapterPosition(i).itemView;
            entry.findViewById(R.id.clickArea).performClick();
            // Idling the main looper runs the work the click posted, so any started activity is
            // recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass sees only what its own tap
            // started, or null if nothing was started.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            if (id == R.id.nav_dashboard) {
                assertNull(started);
                for (int frame = 0; frame < 20; frame++) {   // the drawer slides shut as it is drawn
                    // Twenty steps of 50 ms advance the clock by one second in all, with
                    // computeScroll called after each step to move the drawer on.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    drawer.computeScroll();
                }
                assertFalse(drawer.isDrawerOpen(GravityCompat.START));
                continue;
            }
            // The entry's title is the assertion message, so a failure names the drawer entry that
            // led to the wrong screen.
            assertEquals(menu.getItem(i).getTitle().toString(), screens.get(id).getName(), started.getComponent().getClassName());
            if (id == R.id.nav_dataprivacy) {
                assertTrue(started.getBooleanExtra("ARG_IS_DATAPRIVACY", false));
            } else if (id == R.id.nav_become_partner) {
                // The reveal centre is expected at half the screen width, e.g. 540 on a
                // 1080-pixel-wide display. The default of -1 makes a missing extra fail.
                assertEquals(dashboard.getResources().getDisplayMetrics().widthPixels / 2, started.getIntExtra("EXTRA_CIRCULAR_REVEAL_X", -1));
            }
            // the screen's toolbar shows the entry's title
            Activity screen = Robolectric.buildActivity(screens.get(id).asSubclass(Activity.class), started).create().get();
            // String.valueOf turns a null toolbar title into the text "null", so an untitled
            // toolbar fails the comparison instead of throwing.
            assertEquals(((TextView) entry.findViewById(R.id.txtTitle)).getText().toString(),
                    String.valueOf(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        }
    }
}

/*
 * Base screen for every activity reached from the side drawer. onCreate inflates the layout chosen
 * by getLayoutResId, binds views, links the toolbar to the drawer toggle and fills the drawer list
 * from a menu resource whose profile entries are shown, retitled or swapped by resource flags.
 * Taps in the list come back through onNavigationItemSelected, which maps the item id to an
 * activity, a web page or the become-partner screen, and only closes the drawer when the id equals
 * the subclass's getSelectedNavigationId. Back first closes an open drawer, and a compact weather
 * fragment is added when the weather module flag is set.
 */
package de.zendefen.app.navigation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.BaseActivity;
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
import de.zendefen.app.util.MenuColorizer;
import de.zendefen.app.util.StringUtils;
import de.zendefen.app.voucher.SpecialActivity;
import de.zendefen.app.weather.compact.CompactWeatherFragment;

public abstract class NavigationDrawerActivity extends BaseActivity implements NavigationDrawerAdapter.OnItemSelectedListener {

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables referenced from resources can be loaded through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * These three fields are assigned by ButterKnife.bind in onCreate and are null before that
     * call, so getContentContainer and setProgressVisible need onCreate to have run.
     */
    @BindView(R.id.contentContainer)
    ViewGroup contentContainer;

    @BindView(R.id.naviList)
    RecyclerView naviList;

    @BindView(R.id.progress)
    View progressView;

    private Toolbar toolbar;

    /**
     * Subclasses return the menu item id of their own screen; tapping that item just closes the
     * drawer instead of starting the same screen again.
     */
    protected abstract int getSelectedNavigationId();

    private Menu createNavigationMenu() {
        // a throwaway popup menu serves as a Menu instance to inflate the drawer entries into
        Menu menu = new PopupMenu(this, null).getMenu();
        getMenuInflater().inflate(R.menu.activity_dashboard_drawer, menu);
        // Two resource flags decide which of the two profile entries appear and how they are
        // labelled.
        boolean groupedProfilesEnabled = getResources().getBoolean(R.bool.grouped_profiles_enabled);
        boolean profilesEnabled = getResources().getBoolean(R.bool.profiles_enabled);
        MenuItem item = menu.findItem(R.id.nav_profiles);
        MenuItem item2 = menu.findItem(R.id.nav_profiles_grouped);
        item2.setVisible(groupedProfilesEnabled);
        // With grouped profiles on, the grouped entry becomes the companies list and the plain
        // entry is retitled, and their icons are swapped through a temporary so each shows the
        // other's drawable. The grouped entry's visibility is then overwritten by profilesEnabled,
        // so it shows only when both flags are true, while the plain entry keeps the visibility
        // set in the menu file.
        if (groupedProfilesEnabled) {
            item2.setTitle(getString(R.string.companies));
            item.setTitle(getString(R.string.orte_und_regionen));
            Drawable icon = item2.getIcon();
            item2.setIcon(item.getIcon());
            item.setIcon(icon);
            item2.setVisible(profilesEnabled);
        } else {
            // Without grouping the grouped entry stays hidden and the plain entry follows
            // profilesEnabled alone.
            item.setVisible(profilesEnabled);
        }
        return menu;
    }

    private void openBecomePartner() {
        Intent intent = new Intent(this, BecomePartnerActivity.class);
        // Passes the screen centre in pixels, e.g. a 1080 by 1920 display gives 540 and 960 after
        // integer division, under the extra keys BecomePartnerActivity exposes.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int centerX = displayMetrics.widthPixels / 2;
        int centerY = displayMetrics.heightPixels / 2;
        intent.putExtra(BecomePartnerActivity.Companion.getRevealXExtra(), centerX);
        intent.putExtra(BecomePartnerActivity.Companion.getRevealYExtra(), centerY);
        startActivity(intent);
    }

    public ViewGroup getContentContainer() {
        return this.contentContainer;
    }

    /**
     * Subclasses may return another layout, but it must still contain drawer_layout, toolbar,
     * contentContainer, naviList and progress, because onCreate and the view binding look them up.
     */
    protected int getLayoutResId() {
        return R.layout.navigation_activity;
    }

    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden progress view takes no room in the layout.
        this.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // While the drawer is open, Back only closes it and the activity stays.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind and the findViewById calls, otherwise
        // the required views cannot be found.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar2;
        setSupportActionBar(toolbar2);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer on tap;
        // syncState makes the icon match whether the drawer is currently open.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        Menu menu = createNavigationMenu();
        this.naviList.setLayoutManager(new LinearLayoutManager(this));
        // The row count depends only on the menu built above, so the list never changes its own
        // size.
        this.naviList.setHasFixedSize(true);
        // The activity is passed as the item listener, so every tap in the list ends in
        // onNavigationItemSelected.
        this.naviList.setAdapter(new NavigationDrawerAdapter(this, getBus(), menu, this));
        // When this flag is set, the layout must also provide weatherContainer for the fragment.
        if (getResources().getBoolean(R.bool.weather_module_enabled)) {
            CompactWeatherFragment weatherFragment = CompactWeatherFragment.Companion.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.weatherContainer, weatherFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item, when the menu has one, is tinted with the on-primary colour; the
        // superclass result is returned unchanged.
        boolean onCreateOptionsMenu = super.onCreateOptionsMenu(menu);
        MenuItem findItem = menu.findItem(android.R.id.home);
        if (findItem != null) {
            MenuColorizer.colorizeMenuItem(this, findItem, R.color.colorOnColorPrimary);
        }
        return onCreateOptionsMenu;
    }

    @Override
    public void onNavigationItemSelected(MenuItem menuItem) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Tapping the entry of the screen already shown only closes the drawer.
        if (getSelectedNavigationId() == menuItem.getItemId()) {
            drawerLayout.closeDrawer(8388611);
            return;
        }
        Intent intent = null;
        if (menuItem.getItemId() == R.id.nav_dashboard) {
            // Only the dashboard intent gets flags set here; the other destinations start with a
            // plain intent.
            intent = new Intent(this, DashboardActivity.class);
            intent.setFlags(67108864);
        } else if (menuItem.getItemId() == R.id.nav_news) {
            intent = new Intent(this, NewsActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_profiles) {
            intent = new Intent(this, ProfilesActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_profiles_grouped) {
            intent = new Intent(this, ProfilesGroupedActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_advantages) {
            // A configured advantages URL takes precedence: the page opens in a browser and the
            // method returns before the drawer is closed. An empty URL falls back to
            // AdvantagesActivity.
            String string = getResources().getString(R.string.advantages_url);
            if (!StringUtils.isEmpty(string)) {
                NavigationHelper.openWebsite(this, string);
                return;
            }
            intent = new Intent(this, AdvantagesActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_events) {
            intent = new Intent(this, EventsActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_gastro) {
            intent = new Intent(this, GastroActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_map) {
            intent = new Intent(this, MapsActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_poi) {
            intent = new Intent(this, POIActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_settings) {
            intent = new Intent(this, MessagingSettingsActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_jobs) {
            intent = new Intent(this, JobsActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_favorites) {
            intent = new Intent(this, FavoritesActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_imprint) {
            intent = new Intent(this, ImprintActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_dataprivacy) {
            // Data privacy reuses the imprint screen, told by the boolean extra which content to
            // show.
            intent = new Intent(this, ImprintActivity.class);
            intent.putExtra(ImprintActivity.Companion.getDataprivacyArgKey(), true);
        } else if (menuItem.getItemId() == R.id.nav_special) {
            // When the external flag is set, the website opens directly and intent stays null, so
            // the code below only closes the drawer.
            if (getResources().getBoolean(R.bool.custom_website_module_open_external)) {
                NavigationHelper.openWebsite(this, getString(R.string.custom_website_url));
            } else {
                intent = new Intent(this, SpecialActivity.class);
            }
        } else if (menuItem.getItemId() == R.id.nav_parking_infos) {
            intent = new Intent(this, ParkingInfosActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_garbage_infos) {
            intent = new Intent(this, GarbageOverviewActivity.class);
        } else if (menuItem.getItemId() == R.id.nav_become_partner) {
            // Returns straight away, leaving the drawer as it is while the partner screen starts.
            openBecomePartner();
            return;
        }
        // Ids matched by no branch also leave intent null and end here with only the drawer
        // closed.
        drawerLayout.closeDrawer(8388611);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

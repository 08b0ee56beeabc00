/*
 * Hosts the dashboard screen inside the navigation drawer activity and swaps between the dashboard
 * and keyword search fragments in one content container. On creation it checks Google Play
 * services, logs any launch extras, and adds the dashboard fragment once. While resumed it listens
 * on the shared bus, so a ValueHolder event opens keyword search, and picking the dashboard entry
 * again while that search is visible returns to the dashboard.
 */
package de.zendefen.app.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dashboard.event.ValueHolder;
import de.zendefen.app.keywords.KeywordsFragment;
import de.zendefen.app.navigation.NavigationDrawerActivity;

public class DashboardActivity extends NavigationDrawerActivity {

    static {
        // Runs once when the class loads, before any instance inflates vector drawable resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String LOG_TAG = DashboardActivity.class.getSimpleName();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int googlePlayServicesCheck = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                break;
            default:

                // Any result other than SUCCESS shows the library's error dialog with request code
                // 0, and onCreate carries on either way.
                Dialog dialog = com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(this, googlePlayServicesCheck, 0);
                dialog.show();
                break;
        }

        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                // Bundle.getString gives null for a value that is not a String, so non-text extras
                // are logged as null.
                String value = getIntent().getExtras().getString(key);
                Log.d(LOG_TAG, "Key: " + key + " Value: " + value);
            }
        }


        // After a recreation the fragment manager restores the tagged fragment, so this check
        // avoids stacking a second dashboard on top of it.
        if (getSupportFragmentManager().findFragmentByTag(DashboardFragment.TAG) == null) {
            DashboardFragment fragment = new DashboardFragment();
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.contentContainer, fragment, DashboardFragment.TAG);
            tx.commit();
        }
    }

    @Override
    public void onNavigationItemSelected(MenuItem item) {

        Fragment visibleFragment = (KeywordsFragment) getSupportFragmentManager().findFragmentByTag(KeywordsFragment.TAG);

        // Reacts specially only when the dashboard entry is picked while keyword search is
        // showing; every other case goes to the drawer's default handling.
        if (item.getItemId() == getSelectedNavigationId() && visibleFragment != null && visibleFragment.isVisible()) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);

            DashboardFragment fragment = (DashboardFragment) getSupportFragmentManager().findFragmentByTag(DashboardFragment.TAG);


            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom);
            tx.replace(R.id.contentContainer, fragment, DashboardFragment.TAG);
            // Kept on the back stack, so Back reverses this swap.
            tx.addToBackStack(null);
            tx.commit();
        } else {
            super.onNavigationItemSelected(item);
        }

    }

    @Override
    protected void onPause() {
        // Unregistered before pausing and registered after resuming, so bus events are delivered
        // only while the screen is in the foreground.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onShowKeywordSearch(ValueHolder holder) {
        // The ValueHolder's value seeds the new search fragment, and its tag lets
        // onNavigationItemSelected find it later.
        KeywordsFragment fragment = KeywordsFragment.newInstance(holder.getValue());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
        ft.replace(R.id.contentContainer, fragment, KeywordsFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_dashboard;
    }
}

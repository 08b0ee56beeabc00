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

import d.d.a.h_2;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dashboard.event.ValueHolder;
import de.zendefen.app.keywords.KeywordsFragment;
import de.zendefen.app.navigation.NavigationDrawerActivity;

public class DashboardActivity extends NavigationDrawerActivity {

    static {
        // Runs once when the class loads, before any instance inflates vector resources.
        AppCompatDelegate.y(true);
    }

    public static final String LOG_TAG = DashboardActivity.class.getSimpleName();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any result other than SUCCESS shows the resolution dialog, but the activity still goes
        // on to build its content.
        int googlePlayServicesCheck = com.google.android.gms.common.c_2.n().g(this);
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                break;
            default:

                Dialog dialog = com.google.android.gms.common.c_2.n().k(this, googlePlayServicesCheck, 0);
                dialog.show();
                break;
        }

        // Only logs the launch extras; each value is read as a String, so non-string extras show
        // up as null.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                Log.d(LOG_TAG, "Key: " + key + " Value: " + value);
            }
        }


        // After a configuration change the fragment is restored by tag, so a new one is only added
        // on first creation.
        if (k().d(DashboardFragment.TAG) == null) {
            DashboardFragment fragment = new DashboardFragment();
            FragmentTransaction tx = k().a();
            tx.q(R.id.contentContainer, fragment, DashboardFragment.TAG);
            tx.h();
        }
    }

    @Override
    public void onNavigationItemSelected(MenuItem item) {

        // The cast fails if a different fragment type is ever stored under the keywords tag.
        Fragment visibleFragment = (KeywordsFragment) k().d(KeywordsFragment.TAG);

        // Reselecting the dashboard item while the keyword view is showing closes the drawer and
        // swaps back to the dashboard fragment; any other selection goes to the base class.
        if (item.getItemId() == getNavigationId() && visibleFragment != null && visibleFragment.isVisible()) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.d(Gravity.START);

            DashboardFragment fragment = (DashboardFragment) k().d(DashboardFragment.TAG);


            FragmentTransaction tx = k().a();
            tx.s(R.anim.slide_in_top, R.anim.slide_out_bottom);
            tx.q(R.id.contentContainer, fragment, DashboardFragment.TAG);
            // Added to the back stack so Back returns to the keyword view.
            tx.g(null);
            tx.h();
        } else {
            super.onNavigationItemSelected(item);
        }

    }

    @Override
    protected void onPause() {
        // Unregistered in onPause to mirror the registration in onResume, so bus events only
        // arrive while the activity is in the foreground.
        getBus().l(this);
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
        getBus().j(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Bus subscriber; opens the keyword search with the held value, sliding it in from the bottom,
     * and puts it on the back stack.
     */
    @h_2
    @SuppressWarnings("unused")
    public void onShowKeywordSearch(ValueHolder holder) {
        KeywordsFragment fragment = KeywordsFragment.newInstance(holder.getValue());

        FragmentTransaction ft = k().a();
        ft.s(R.anim.slide_in_bottom, R.anim.slide_out_top);
        ft.q(R.id.contentContainer, fragment, KeywordsFragment.TAG);
        ft.g(null);
        ft.h();
    }

    @Override
    protected int getNavigationId() {
        return R.id.nav_dashboard;
    }
}

/*
 * Events screen in the navigation drawer: it marks nav_events as selected, turns off the
 * collapsing toolbar title when that layout exists, and on first creation places an
 * EventsListFragment into contentContainer.
 */
package de.zendefen.app.events;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationDrawerActivity;

public class EventsActivity extends NavigationDrawerActivity {

    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_events;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbarLayout is bound optionally and is null in layouts without it.
        if(toolbarLayout != null) {
            toolbarLayout.setTitleEnabled(false);
        }

        // Skipped on recreation, where the fragment manager restores the fragment, so no duplicate
        // is added.
        if (savedInstanceState == null) {
            final EventsListFragment fragment = EventsListFragment.Companion.newInstance();

            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.contentContainer, fragment, EventCategoriesFragment.TAG);
            t.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getBus().register(this);
    }
}

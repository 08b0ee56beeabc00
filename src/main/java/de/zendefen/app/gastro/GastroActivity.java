/*
 * Hosts the gastro section inside the navigation drawer and reacts to three events through its @Subscribe
 * methods. onCreate places a plain GastroItemsFragment in contentContainer. A category event puts
 * a category-specific GastroItemsFragment into the same container, an item event opens the details
 * screen by uid, and a menu event shows a GastroMenuFragment dialog. getBus() receives the
 * activity in onResume, after super, and again in onPause, before super.
 */
package de.zendefen.app.gastro;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.gastro.events.GastroCategoryEvent;
import de.zendefen.app.gastro.events.GastroItemSelectedEvent;
import de.zendefen.app.gastro.events.GastroMenuEvent;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.navigation.NavigationHelper;

public class GastroActivity extends NavigationDrawerActivity {

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_gastro;
    }

    @Subscribe
    public void onCategorySelected(final GastroCategoryEvent event) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The event's category goes to newInstance, unlike onCreate, which uses the no-argument
        // constructor and so shows no category filter.
        final GastroItemsFragment fragment = GastroItemsFragment.newInstance(event.getCategory());

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.contentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Skipped on recreation, where the fragment manager restores the retained fragment.
        if (savedInstanceState != null) return;
        final GastroItemsFragment fragment = new GastroItemsFragment();

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, fragment);
        transaction.commit();
    }

    @Subscribe
    public void onGastroItemSelectedEvent(final GastroItemSelectedEvent event) {
        // Only the item's uid is handed on; the details screen must load everything else itself.
        NavigationHelper.openGastroDetails(this, event.getItem()
                .getUid());
    }

    @Subscribe
    public void onGastroMenuSelectedEvent(final GastroMenuEvent event) {
        final GastroMenuFragment fragment = GastroMenuFragment.newInstance(event.getItem()
                .getUid());
        // The same dialog class and tag are used by GastroDetailsActivity for its menu button.
        fragment.show(getSupportFragmentManager(), GastroMenuFragment.TAG);
    }

    @Override
    protected void onPause() {

        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }

}

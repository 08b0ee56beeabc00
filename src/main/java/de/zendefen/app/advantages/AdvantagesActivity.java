/*
 * Screen that shows AdvantagesFragment in the content container; when an AdvantageClickEvent
 * reaches onAdvantageClickEvent, it opens ProfileDetailsActivity for that advantage's uid through
 * NavigationHelper.
 */
package de.zendefen.app.advantages;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.advantages.list.AdvantageClickEvent;
import de.zendefen.app.model.profiles.Advantage;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.profiles.ProfileDetailsActivity;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;

public class AdvantagesActivity extends NavigationDrawerActivity {
    @Subscribe
    public void onAdvantageClickEvent(AdvantageClickEvent event) {
        Advantage advantage = event.getAdvantage();
        Intent detailIntent = new Intent(this, ProfileDetailsActivity.class);
        detailIntent.putExtra("UID", advantage.getUid());
        NavigationHelper.launchActivity(this, detailIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start: after recreation the framework restores the fragment by
        // itself, and adding it again would stack a second copy in contentContainer.
        if (savedInstanceState == null) {
            SimpleRecyclerFragment f = AdvantagesFragment.newInstance();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentContainer, f, AdvantagesFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_advantages;
    }

    @Override
    protected void onPause() {
        // The bus calls in onResume and onPause mirror each other with this as the argument, so
        // they stay paired across every resume and pause cycle.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }
}

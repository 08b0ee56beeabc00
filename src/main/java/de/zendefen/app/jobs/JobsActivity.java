/*
 * Drawer screen for jobs. onCreate puts an unfiltered JobListFragment into contentContainer. A
 * JobCategoryProvider event swaps in a fragment for that category, and a JobListItemClickedEvent
 * opens the details screen for the item's uid. The activity is passed to getBus().register in onResume
 * and to getBus().unregister in onPause.
 */
package de.zendefen.app.jobs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.jobs.events.JobCategoryProvider;
import de.zendefen.app.jobs.events.JobListItemClickedEvent;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.navigation.NavigationHelper;

public class JobsActivity extends NavigationDrawerActivity {
    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_jobs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        // A null category means no filter; newInstance still supplies the arguments that
        // JobListFragment.onCreate requires.
        Fragment fragment = JobListFragment.newInstance(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, fragment);
        transaction.commit();
    }

    @Subscribe
    public void onJobCategoryClick(JobCategoryProvider ev) {
        Fragment fragment = JobListFragment.newInstance(ev.getCategory());
        // This bundle replaces the one newInstance set and carries the same KEY_CAT category.
        Bundle data = new Bundle();
        data.putParcelable("KEY_CAT", ev.getCategory());
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, fragment);
        transaction.commit();
    }

    @Subscribe
    public void onJobListItemCLicked(JobListItemClickedEvent ev) {
        NavigationHelper.openJobDetails(this, ev.getItem().getUid());
    }

    @Override
    protected void onPause() {
        // Here the bus call comes before super.onPause, the reverse of onResume.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }
}

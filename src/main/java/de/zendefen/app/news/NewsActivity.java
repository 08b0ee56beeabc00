/*
 * Builds the news section screen inside the navigation drawer activity. On a fresh start it puts a
 * NewsOverviewFragment into contentContainer. Clicks on list entries arrive as NewsListItemHolder
 * events through the subscribed bus method and open either a social post or a regular news
 * article. The bus calls in onPause and onResume bracket the time this activity takes those
 * events.
 */
package de.zendefen.app.news;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.news.events.NewsListItemHolder;

public class NewsActivity extends NavigationDrawerActivity {

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only without saved state: on recreation the fragment manager restores the fragment
        // it already held, so adding here again would stack a second list.
        if (savedInstanceState == null) {
            Fragment detailsFrag = new NewsOverviewFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.contentContainer, detailsFrag);
            ft.commitNow();
        }

    }

    @Subscribe
    public void onNewsitemClicked(NewsListItemHolder itemHolder) {
        // Entries carrying an Fb entry open the social details with that entry, and all others
        // open news details by the item's uid.
        if (itemHolder.hasFbEntry()) {
            NavigationHelper.openSocialNewsDetails(this, itemHolder.getFbEntry());
        } else {
            NavigationHelper.openNewsDetails(this, itemHolder.getItem().getUid());
        }

    }

    @Override
    protected void onPause() {
        // getBus().unregister(this) runs before super.onPause(), mirroring getBus().register(this), which runs
        // only after super.onResume() in onResume.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }
}

/*
 * Hosts the detail screen for one social feed entry. It reads the entry from its launching intent
 * and hands it to a NewsSocialDetailsFragment when that fragment attaches, so the fragment has it
 * before its own onResume. The layout is bound with ButterKnife, the toolbar is set up through setSupportActionBar
 * and getSupportActionBar().setDisplayHomeAsUpEnabled(true), and the home item is handled as back navigation. getBus().register(this) in onResume
 * and getBus().unregister(this) in onPause cover the visible lifetime.
 */
package de.zendefen.app.news;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.BaseActivity;
import de.zendefen.app.model.news.fb.FBFeedEntry;

public class SocialNewsDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbarImage)
    ImageView toolbarImage;

    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        
        if (fragment instanceof NewsSocialDetailsFragment) {
            // The extra key is the entry class's simple name, so the launcher must store the
            // parcelable under that same key; if the extra is missing, the fragment receives null.
            FBFeedEntry entry = getIntent().getParcelableExtra(FBFeedEntry.class.getSimpleName());
            ((NewsSocialDetailsFragment) fragment).setFeedEntry(entry);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_social_details);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home is handled as back, and the item still falls through to the superclass
                // afterwards.
                onBackPressed();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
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
